/*
 * Lists the command kinds, each with a display label; SLAVE_CADIDATE, BE_SLAVE and LEADER_UPDATE
 * are not offered by the RemoteControl menu.
 */
package solreVio;

public enum UAVCommandTypes {
	
	STOP_NOW("Stoping..."),
	GOTO_POINT("Going to Point"),
	GO_ELIPSOID("Do the Elipse"),
	GO_PATROL("Go Patrol"),
	GO_HOME("Go Home"),
	MANUAL("Manual cmd"),
	NEW_LEADER("New leader elect"),
	SLAVE_CADIDATE("Wanna BE a slave candidate"),
	BE_SLAVE("BE slave in swarm"),
	LEADER_UPDATE("Updates from leader"),
	BE_FREE("Disengage from a swarm");
	
	private final String cmd;
	
	UAVCommandTypes(String cmd_in){
		this.cmd = cmd_in;
	}

}
