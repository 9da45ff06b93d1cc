/*
 * Starts ListenerService in a daemon thread against the test relay and its MySQL database. The
 * first test checks that it stores group advertisements, group private messages and drone
 * snapshots. The second checks that it answers replay requests. Rows are found by polling, since
 * the service stores them on its own threads.
 */
package dorsaLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import galleRen.BaseMySQL;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;

import lac.cnclib.sddl.message.ApplicationMessage;
import lac.cnclib.sddl.serialization.Serialization;
import lac.cnet.sddl.objects.GroupAdvertisement;
import lac.cnet.sddl.objects.Message;
import lac.cnet.sddl.objects.PrivateMessage;

import main.UAV;
import main.UAVInternalStatus;

import org.junit.BeforeClass;
import org.junit.Test;

import relay.Domain;
import solreVio.UAVControl;

public class ListenerServiceTest {
	static final UUID CLIENT = UUID.randomUUID();
	/**
	 * A random mark between 100000 and 199999 keeps this run's rows apart from earlier runs' rows,
	 * so each count can be exactly 1.
	 */
	static final int MARK = 100000 + (int) (Math.random() * 100000);

	@BeforeClass
	public static void startListenerService() throws Exception {
		Domain.join();
		Thread service = new Thread(() -> ListenerService.main(new String[0]));
		service.setDaemon(true);
		service.start();
		// db_selector being set is taken as the sign that the service is ready.
		while (ListenerService.db_selector == null) {
			Thread.sleep(100);
		}
	}

	/**
	 * Polls up to 50 times, 200 ms apart, and returns the first positive count; it returns 0 if
	 * none appears, so slow inserts still pass.
	 */
	static int count(String sql, Object value) throws Exception {
		for (int tries = 0; tries < 50; tries++, Thread.sleep(200)) {
			PreparedStatement select = new BaseMySQL().getConection().prepareStatement(sql);
			select.setObject(1, value);
			ResultSet rows = select.executeQuery();
			rows.next();
			if (rows.getInt(1) > 0) {
				return rows.getInt(1);
			}
		}
		return 0;
	}

	@Test
	public void storesGroupAdvertisementsPrivateMessagesAndUAVs() throws Exception {
		GroupAdvertisement advertisement = new GroupAdvertisement();
		advertisement.setNodeId(CLIENT);
		advertisement.setGatewayId(CLIENT);
		advertisement.setGroupType(3);
		advertisement.setGroupOperationCollection(Set.of(MARK));
		Domain.write(advertisement);
		PrivateMessage message = UAVControl.toNode(CLIENT, "to group " + MARK);
		message.setGroupType(3);
		message.setGroupId(MARK);
		Domain.write(message);
		// Running the drone once publishes it serialized; the service stores its toString line,
		// which begins with UAV, the idSeq, the name and the mode.
		new UAV(-22.9, -43.1, -22.9, -43.1, MARK, "Logged", UAVInternalStatus.STOPPED, 0).run();

		assertEquals(1, count("SELECT COUNT(*) FROM group_advertisement WHERE group_id = ?", MARK));
		assertEquals(1, count("SELECT COUNT(*) FROM private_group_message WHERE text = ?", "to group " + MARK));
		assertEquals(1, count("SELECT COUNT(*) FROM vehicle_log WHERE line LIKE ?", "UAV " + MARK + " Logged mode STOPPED%"));
	}

	@Test
	public void repliesToAReplayRequestWithTheRowsOrNoneFound() throws Exception {
		BlockingQueue<PrivateMessage> replies = Domain.read(PrivateMessage.class);
		// Two seconds before now, in the format that fromPeriod uses.
		String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 2000));
		new UAV(-22.9, -43.1, -22.9, -43.1, MARK + 1, "Replayed", UAVInternalStatus.STOPPED, 0).run();
		assertEquals(1, count("SELECT COUNT(*) FROM vehicle_log WHERE line LIKE ?", "UAV " + (MARK + 1) + " Replayed%"));

		request("Vehicle", before);
		assertTrue(replyContaining(replies, " MSG: UAV " + (MARK + 1) + " Replayed"));
		// A date far in the future matches no rows and must get the no-records reply.
		request("Vehicle", "2999-01-01 00:00:00");
		assertTrue(replyContaining(replies, "Nenhum registro encontrado"));
	}

	private void request(String type, String fromPeriod) throws Exception {
		ResquestType request = new ResquestType();
		request.type = type;
		request.fromPeriod = fromPeriod;
		Message message = new Message();
		message.setSenderId(CLIENT);
		// The request travels as a serialized ResquestType inside a Message sent from CLIENT.
		message.setContent(Serialization.toJavaByteStream(request));
		Domain.write(message);
	}

	private boolean replyContaining(BlockingQueue<PrivateMessage> replies, String text) throws Exception {
		// Reads replies until one for CLIENT contains the text; ten seconds without a reply ends
		// with false.
		for (PrivateMessage reply = Domain.next(replies); reply != null; reply = Domain.next(replies)) {
			Object content = ((ApplicationMessage) Serialization.fromProtocolMessage(reply.getMessage())).getContentObject();
			if (CLIENT.equals(reply.getNodeId()) && content.toString().contains(text)) {
				return true;
			}
		}
		return false;
	}
}
