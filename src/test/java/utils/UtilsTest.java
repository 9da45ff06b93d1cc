/*
 * Checks that CoordUtil's metre offsets read back correctly through its distance, and how
 * PathReader turns a file into paths.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void offsetsAreThatManyMetresAwayAndDistanceIsInKilometres() {
		CoordUtil coord = new CoordUtil();
		double lat = -22.909715, lng = -43.166251;
		// A 20 m offset south reads back as 0.02 km, and one degree of latitude as about 111.19
		// km.
		assertEquals(0.02, CoordUtil.distance(lat, lng, coord.getOffsetLatitude(lat, -20), lng, 'K'), 1e-6);
		assertEquals(0.01, CoordUtil.distance(lat, lng, lat, coord.getOffsetLongitude(lat, lng, 10), 'K'), 1e-6);
		assertTrue(coord.getOffsetLatitude(lat, 10) > lat && coord.getOffsetLongitude(lat, lng, 10) > lng);
		assertEquals(111.19, CoordUtil.distance(0, 0, 1, 0, 'K'), 0.01);
	}

	@Test
	public void readsOnePathALineUntilABadValue() throws Exception {
		File routes = File.createTempFile("routes", ".txt");
		// Each line becomes one path of latitude,longitude pairs, with an odd trailing value
		// dropped; the bad line x,1 ends reading, so 7,8 is never used.
		Files.write(routes.toPath(), List.of("1,2,3,4,5", "-22.5,-43.5", "x,1", "7,8"));
		ArrayList<Path> paths = PathReader.readFile(routes.getPath());
		assertEquals(2, paths.size());
		assertEquals(List.of(new Point2D.Double(2, 1), new Point2D.Double(4, 3)), paths.get(0).getPoints());
		assertEquals(List.of(new Point2D.Double(-43.5, -22.5)), paths.get(1).getPoints());
		// A missing file gives an empty list.
		assertTrue(PathReader.readFile(routes.getPath() + ".missing").isEmpty());
	}
}
