/*
 * Checks that an insert closes its statement and that a select on an unreachable database throws
 * SQLException.
 */
package galleRen;

import static org.junit.Assert.assertTrue;

import java.sql.SQLException;

import org.junit.Test;

public class DataAccessTest {

	@Test
	public void insertsCloseTheirStatements() throws Exception {
		DataInserter inserter = new DataInserter();
		inserter.insertVehicle("statement closed");
		assertTrue(inserter.pst_insert.isClosed());
	}

	@Test(expected = SQLException.class)
	public void aSelectOnAnUnreachableDatabaseFails() throws Exception {
		DataSelector selector = new DataSelector();
		// No database listens on port 1 of localhost.
		selector.dataAcess = new BaseMySQL("localhost:1");
		selector.selectVehicleDataFrom("2000-01-01 00:00:00");
	}
}
