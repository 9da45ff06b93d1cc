/*
 * Command aimed at one drone by UUID, with fields for each type: point, ellipse direction, path,
 * manual values and slave count.
 */
package solreVio;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.UUID;

public class UAVCommand extends AbstractCommand {

	public UUID single_source;
	public String Name;
	public int idSource;
	public UUID single_destiny;
	/**
	 * Hides AbstractCommand.type; reads through an AbstractCommand reference see the base field
	 * instead.
	 */
	public UAVCommandTypes type;
	
	public double goTo_lat;
	public double goTo_log;
	
	public int elipsoid_direction;
	
	public ArrayList<Point2D.Double> new_path;
	
	public int manual_direction;
	public int manual_vel;
	public int manual_altitude;

	public int n_slaves;

}
