/*
 * Checks that ClearTimer with the setting 7 deletes vehicle_log rows older than that many days and
 * keeps newer ones.
 */
package galleRen;

import static org.junit.Assert.assertEquals;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;

import org.junit.Test;

public class ClearTimerTest {

	private int rows(String line) throws Exception {
		PreparedStatement select = new BaseMySQL().getConection().prepareStatement("SELECT COUNT(*) FROM vehicle_log WHERE line = ?");
		select.setString(1, line);
		ResultSet result = select.executeQuery();
		result.next();
		return result.getInt(1);
	}

	@Test
	public void deletesRowsOlderThanTheSettingAndKeepsNewerOnes() throws Exception {
		// A random tag keeps these rows unique to this run.
		String tag = "clear " + UUID.randomUUID();
		DataInserter inserter = new DataInserter();
		inserter.insertVehicle(tag + " old");
		inserter.insertVehicle(tag + " new");
		// Backdates only the old row by 8 days, past the 7-day setting.
		PreparedStatement age = new BaseMySQL().getConection()
				.prepareStatement("UPDATE vehicle_log SET stored_at = NOW() - INTERVAL 8 DAY WHERE line = ?");
		age.setString(1, tag + " old");
		age.execute();

		new ClearTimer("7").run();

		assertEquals(0, rows(tag + " old"));
		assertEquals(1, rows(tag + " new"));
	}
}
