/*
 * Holds an id and a swarm status with static predicates: isLeader compares with LEADER, and isEven
 * tests parity with %, so 4 and -4 give true while 3 and -3 give false.
 */
package PrivoVio;

import java.io.Serializable;

import main.UAVSwarmStatus;

public class EvenLocationUpdate implements Serializable{
	
	int id;
	UAVSwarmStatus swarmStatus;
	
	public EvenLocationUpdate(int id,UAVSwarmStatus status){
		this.id = id;
		this.swarmStatus = status;
	}
	
	public static boolean isLeader(UAVSwarmStatus status) {
		if (status == UAVSwarmStatus.LEADER) return true;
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
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

}
