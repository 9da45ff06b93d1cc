// Stand-in for the middleware's GroupAdvertisement: the groups a node belongs to.
package lac.cnet.sddl.objects;

import java.util.Collection;
import java.util.UUID;

public class GroupAdvertisement extends ApplicationObject {
	private static final long serialVersionUID = 1L;
	private UUID nodeId;
	private UUID gatewayId;
	private int groupType;
	private Collection<Integer> groupOperationCollection;

	public UUID getNodeId() {
		return nodeId;
	}

	public void setNodeId(UUID nodeId) {
		this.nodeId = nodeId;
	}

	public UUID getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(UUID gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public Collection<Integer> getGroupOperationCollection() {
		return groupOperationCollection;
	}

	public void setGroupOperationCollection(Collection<Integer> groupOperationCollection) {
		this.groupOperationCollection = groupOperationCollection;
	}
}
