package utils;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * One route read by PathReader: its points, x being the longitude and y the latitude.
 */
public class Path {
	private ArrayList<Point2D.Double> points;

	public Path(ArrayList<Point2D.Double> points) {
		this.points = points;
	}

	public ArrayList<Point2D.Double> getPoints() {
		return points;
	}
}
