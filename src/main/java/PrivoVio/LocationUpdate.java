/*
 * Input event that CEPRunner builds from each JSON message and sends into the engine, where the
 * leader and slave statements copy its fields by swarm status. It carries both nSlaves and
 * leaderId; the leader statement keeps only nSlaves and the slave statement only leaderId.
 */
package PrivoVio;

import java.io.Serializable;

import main.UAVSwarmStatus;

public class LocationUpdate implements Serializable{
	
	double latitude;
	double longitude;
	int idSeq;
	int leaderId;
	int nSlaves;
	String name;
	UAVSwarmStatus swarmStatus;
	
	public LocationUpdate(int id,UAVSwarmStatus status){
		this.idSeq = id;
		this.swarmStatus = status;
	}

	public LocationUpdate() {
	}
	
	/**
	 * Registered in CEPEngine as the isLeader and isSlave plug-in functions used in the WHERE
	 * clauses, so each update goes to at most one stream; other statuses go to neither.
	 */
	public static boolean isLeader(UAVSwarmStatus status) {
		if (status == UAVSwarmStatus.LEADER) return true;
		else return false;
	}
	public static boolean isSlave(UAVSwarmStatus status) {
		if (status == UAVSwarmStatus.SLAVE) return true;
		else return false;
	}
	
	public static boolean isEven(int lid) {
		if (lid % 2 == 0) return true;
		else return false;
	}

	public UAVSwarmStatus getSwarmStatus() {
		return swarmStatus;
	}



	public void setSwarmStatus(UAVSwarmStatus swarmStatus) {
		this.swarmStatus = swarmStatus;
	}

	public int getId() {
		return idSeq;
	}

	public void setId(int id) {
		this.idSeq = id;
	}

	public int getIdSeq() {
		return idSeq;
	}

	public void setIdSeq(int idSeq) {
		this.idSeq = idSeq;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}



	public int getLeaderId() {
		return leaderId;
	}

	public void setLeaderId(int leaderId) {
		this.leaderId = leaderId;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getnSlaves() {
		return nSlaves;
	}

	public void setnSlaves(int nSlaves) {
		this.nSlaves = nSlaves;
	}

}
