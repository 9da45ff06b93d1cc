/*
 * Bean for the rows the slave statement inserts, filled through the no-argument constructor and
 * the setters named after the selected columns. Its leaderId is the join key the pairing statement
 * matches against a leader's id, and nSlaves is not selected, so it stays 0.
 */
package PrivoVio;

import java.io.Serializable;

import main.UAVSwarmStatus;

public class SlaveLocationUpdate implements Serializable{
	
	double latitude;
	double longitude;
	int idSeq;
	int leaderId;
	int nSlaves;
	String name;
	UAVSwarmStatus swarmStatus;
	
	/**
	 * Sets the id, the leader it reports to and the status; other fields keep their defaults.
	 */
	public SlaveLocationUpdate(int id,int leader,UAVSwarmStatus status){
		this.idSeq = id;
		this.leaderId = leader;
		this.swarmStatus = status;
	}

	public SlaveLocationUpdate() {
	}
	
	public static boolean isLeader(UAVSwarmStatus status) {
		if (status == UAVSwarmStatus.LEADER) return true;
		else return false;
	}
	
	/**
	 * Copies of the LocationUpdate predicates; the engine's plug-in functions point at
	 * LocationUpdate, not here.
	 */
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

	/**
	 * Both id getters read idSeq, which SwarmPair compares.
	 */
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
