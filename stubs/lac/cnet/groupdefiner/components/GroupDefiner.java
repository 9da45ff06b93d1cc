// Stand-in for the middleware's group definer: reads every Message, asks its GroupSelector for
// the sender's groups and, when they differ from the last ones advertised for that sender, writes
// a GroupAdvertisement.
package lac.cnet.groupdefiner.components;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import lac.cnet.groupdefiner.components.groupselector.GroupSelector;
import lac.cnet.sddl.objects.ApplicationObject;
import lac.cnet.sddl.objects.GroupAdvertisement;
import lac.cnet.sddl.objects.Message;
import lac.cnet.sddl.udi.core.SddlLayer;
import lac.cnet.sddl.udi.core.UniversalDDSLayerFactory;
import lac.cnet.sddl.udi.core.listener.UDIDataReaderListener;

public class GroupDefiner implements UDIDataReaderListener<ApplicationObject> {
	private final GroupSelector selector;
	private final SddlLayer core = UniversalDDSLayerFactory.getInstance();
	private final Map<UUID, Set<Integer>> advertised = new ConcurrentHashMap<>();

	public GroupDefiner(GroupSelector selector) {
		this.selector = selector;
		core.createParticipant(0);
		core.createPublisher();
		core.createSubscriber();
		core.createDataWriter(core.createTopic(GroupAdvertisement.class, GroupAdvertisement.class.getSimpleName()));
		core.createDataReader(this, core.createTopic(Message.class, Message.class.getSimpleName()));
	}

	@Override
	public void onNewData(ApplicationObject topicSample) {
		Message message = (Message) topicSample;
		Set<Integer> groups;
		try {
			groups = selector.processGroups(message);
		} catch (RuntimeException e) {
			return; // not a message the selector reads: no groups
		}
		if (groups.equals(advertised.put(message.getSenderId(), groups))) {
			return;
		}
		GroupAdvertisement advertisement = new GroupAdvertisement();
		advertisement.setNodeId(message.getSenderId());
		advertisement.setGatewayId(message.getGatewayId());
		advertisement.setGroupType(selector.getGroupType());
		advertisement.setGroupOperationCollection(groups);
		core.writeTopic(GroupAdvertisement.class.getSimpleName(), advertisement);
	}
}
