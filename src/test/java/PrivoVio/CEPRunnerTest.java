/*
 * Feeds a CEPRunner a stream of leader and slave location updates through the test relay, then
 * checks its printed report for the total and good counts. System.out is captured so the report
 * can be polled while sending, and it is restored in finally.
 */
package PrivoVio;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import lac.cnet.sddl.objects.Message;

import org.junit.Test;

import relay.Domain;

public class CEPRunnerTest {

	/**
	 * Builds the same JSON shape as UAV.run(), varying only id, status, leader and longitude.
	 */
	static Message location(int id, String swarmStatus, int leaderId, double longitude) {
		Message message = new Message();
		message.setContent(("{\"operation\":\"location_update\",\"idSeq\":" + id + ",\"swarmStatus\":\"" + swarmStatus
				+ "\",\"nSlaves\":1,\"nickname\":\"x\",\"leaderId\":" + leaderId
				+ ",\"latitude\":-22.909715,\"longitude\":" + longitude + "}").getBytes());
		return message;
	}

	@Test
	public void reportsOnceTenThousandPairsHaveComeIn() throws Exception {
		ByteArrayOutputStream report = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(report, true));
		try {
			// Joins first so the relay is up before CEPRunner connects.
			Domain.join();
			new CEPRunner();
			// 0.0005 degrees of longitude there are 51 m, inside the band around squardonRay.
			for (int i = 0; i < 2000 && !report.toString().contains("End of analisys."); i++) {
				Domain.join().writeTopic("Message", location(901, "LEADER", 901, -43.166251));
				Domain.join().writeTopic("Message", location(902, "SLAVE", 901, -43.165751));
				Thread.sleep(10);
			}
		} finally {
			System.setOut(console);
		}
		assertTrue(report.toString(), report.toString().contains("10000;_Total_"));
		assertTrue(report.toString(), report.toString().contains("10000;_GOOD_"));
	}
}
