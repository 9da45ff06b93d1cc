/*
 * Checks how location updates become group memberships. GroupDefinerSelector maps an update to a
 * set of group ids, and GroupProcessingLogic advertises that set for the update's sender.
 */
package brivoTia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;

import lac.cnet.sddl.objects.GroupAdvertisement;
import lac.cnet.sddl.objects.Message;

import org.junit.Test;

import relay.Domain;

public class GroupProcessingLogicTest {

	static Message location(UUID sender, String swarmStatus, int leaderId) {
		Message message = new Message();
		message.setSenderId(sender);
		message.setContent(("{\"operation\":\"location_update\",\"idSeq\":7,\"swarmStatus\":\"" + swarmStatus
				+ "\",\"nSlaves\":0,\"nickname\":\"x\",\"leaderId\":" + leaderId
				+ ",\"latitude\":-22.9,\"longitude\":-43.1}").getBytes());
		return message;
	}

	@Test
	public void advertisesTheGroupsOfASender() throws Exception {
		// The reader is opened before the logic starts, so no advertisement is missed.
		BlockingQueue<GroupAdvertisement> advertisements = Domain.read(GroupAdvertisement.class);
		new GroupProcessingLogic();
		UUID sender = UUID.randomUUID();
		Domain.write(location(sender, "SLAVE", 5));

		GroupAdvertisement advertisement = Domain.next(advertisements);
		// Other nodes on the shared relay advertise too; only the sender's entry counts.
		while (!sender.equals(advertisement.getNodeId())) {
			advertisement = Domain.next(advertisements);
		}
		assertEquals(3, advertisement.getGroupType());
		// A slave of leader 5 belongs to group 5 and group 20.
		assertEquals(Set.of(5, 20), Set.copyOf(advertisement.getGroupOperationCollection()));
		assertNotNull(advertisement.getGatewayId());
	}

	@Test
	public void groupsByLeaderAndSwarmStatus() {
		GroupDefinerSelector selector = new GroupDefinerSelector();
		// A leader joins its own id and 10, and a free drone joins 0 and 30. A message that is not
		// a location update gets no groups.
		assertEquals(Set.of(9, 10), selector.processGroups(location(null, "LEADER", 9)));
		assertEquals(Set.of(0, 30), selector.processGroups(location(null, "FREE", 0)));
		Message other = new Message();
		other.setContent("{\"operation\":\"ping\"}".getBytes());
		assertTrue(selector.processGroups(other).isEmpty());
	}
}
