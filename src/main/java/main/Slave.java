/*
 * Holds one swarm member's identity and last known position, and orders members by their distance,
 * nearest first.
 */
package main;

import java.io.Serializable;
import java.util.UUID;

public class Slave implements Comparable<Slave>, Serializable {
	public int idSeq;
	public UUID uuid;
	public String Name;
	public Double latitude_lstknown;
	public Double longitude_lstknown;
	public Double distance;
	public int swarmPosition;
	public Double swarmAngle;
	
	
	@Override
	public int compareTo(Slave other) {
		if (other.distance < this.distance){
			return 1;
		} else if (other.distance > this.distance){
			return -1;
		} else {
			return 0;
		}
	}

}
