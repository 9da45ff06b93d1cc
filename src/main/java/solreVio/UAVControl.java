package solreVio;

import java.io.Serializable;
import java.util.UUID;

import lac.cnclib.sddl.message.ApplicationMessage;
import lac.cnclib.sddl.serialization.Serialization;
import lac.cnet.sddl.objects.PrivateMessage;
import lac.cnet.sddl.udi.core.SddlLayer;
import lac.cnet.sddl.udi.core.UniversalDDSLayerFactory;

/**
 * A node in the domain that sends commands to one drone each.
 */
public class UAVControl {
	private UUID uuid;
	private SddlLayer core = UniversalDDSLayerFactory.getInstance();

	public UAVControl(String uuid) {
		this.uuid = UUID.fromString(uuid);
		core.createParticipant(0);
		core.createPublisher();
		core.createDataWriter(core.createTopic(PrivateMessage.class, PrivateMessage.class.getSimpleName()));
	}

	public void sendCommand(UAVCommand command) {
		command.single_source = uuid;
		core.writeTopic(PrivateMessage.class.getSimpleName(), toNode(command.single_destiny, command));
	}

	/**
	 * A PrivateMessage for that node (for all when null) carrying the command in an ApplicationMessage.
	 */
	public static PrivateMessage toNode(UUID nodeId, Serializable command) {
		ApplicationMessage appMsg = new ApplicationMessage();
		appMsg.setContentObject(command);
		PrivateMessage privateMessage = new PrivateMessage();
		privateMessage.setNodeId(nodeId);
		privateMessage.setMessage(Serialization.toProtocolMessage(appMsg));
		return privateMessage;
	}
}
