/*
 * Message passed within a swarm, carrying sender identity, leader choice, positions, slave count
 * and a slave's place and angle.
 */
package solreVio;

import java.util.UUID;

public class SwarmCommand extends AbstractCommand {
	public UAVCommandTypes type;
	public String name;
	public UUID sender;
	public int idSender;
	public int newLeader;
	public double latitude;
	public double longitude;
	public int nSlaves;
	public int posSlave;
	public double slaveAngle;
	public Double latitude_leader;
	public Double longitude_leader;
}
