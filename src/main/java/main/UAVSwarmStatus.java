/*
 * Names a UAV's role in a swarm and turns role text back into that role.
 */
package main;

public enum UAVSwarmStatus {
	FREE("FREE"),
	LEADER("LEADER"),
	SLAVE("SLAVE");
	
	private final String status;
	
	UAVSwarmStatus(String stat){
		this.status = stat;
	}

	/**
	 * Matching ignores case; any text other than FREE or LEADER becomes SLAVE, and null throws
	 * NullPointerException.
	 */
	public static UAVSwarmStatus toEnum(String state) {
		if (state.equalsIgnoreCase("FREE")){
			return FREE;
		} else if (state.equalsIgnoreCase("LEADER")){
			return LEADER;
		} else {
			return SLAVE;
		}
	}

}
