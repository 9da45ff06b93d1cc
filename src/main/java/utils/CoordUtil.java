package utils;

/**
 * Offsets and distances on the earth's surface, in degrees and metres.
 */
public class CoordUtil {
	private static final double EARTH_RADIUS = 6371000.0; // metres

	/**
	 * The latitude of the point that many meters north (south when negative).
	 */
	public double getOffsetLatitude(double latitude, double meters) {
		return latitude + Math.toDegrees(meters / EARTH_RADIUS);
	}

	/**
	 * The longitude of the point that many meters east (west when negative) at this latitude.
	 */
	public double getOffsetLongitude(double latitude, double longitude, double meters) {
		return longitude + Math.toDegrees(meters / (EARTH_RADIUS * Math.cos(Math.toRadians(latitude))));
	}

	/**
	 * Great-circle distance: unit 'K' gives kilometres, any other statute miles.
	 */
	public static double distance(double lat1, double lon1, double lat2, double lon2, char unit) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		double km = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * EARTH_RADIUS / 1000;
		return unit == 'K' ? km : km / 1.609344;
	}
}
