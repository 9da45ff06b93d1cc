/*
 * Lists the internal flight modes a UAV can be in, each with a text label.
 */
package main;

public enum UAVInternalStatus {
	DEMO_MODE("DEMO_MODE"),
	GOING_TO("GOING_TO"),
	ELIPSOID("ELIPSOID"),
	PATROLING("PATROLING"),
	STOPPED("STOPED"),
	LOWBATT("LOWBATT");
	
	private final String status;
	
	UAVInternalStatus(String stat){
		this.status = stat;
	}
}
