// Stand-in for the middleware's PrivateMessage: a message for one node (nodeId), or for all
// when nodeId is null, tagged with a group.
package lac.cnet.sddl.objects;

import java.util.UUID;

public class PrivateMessage extends ApplicationObject {
	private static final long serialVersionUID = 1L;
	private UUID gatewayId;
	private UUID nodeId;
	private int groupType;
	private int groupId;
	private byte[] message;

	public UUID getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(UUID gatewayId) {
		this.gatewayId = gatewayId;
	}

	public UUID getNodeId() {
		return nodeId;
	}

	public void setNodeId(UUID nodeId) {
		this.nodeId = nodeId;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public byte[] getMessage() {
		return message;
	}

	public void setMessage(byte[] message) {
		this.message = message;
	}
}
