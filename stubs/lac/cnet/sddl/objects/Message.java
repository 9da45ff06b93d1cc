// Stand-in for the middleware's Message: what a node sends to the domain through its gateway.
package lac.cnet.sddl.objects;

import java.util.UUID;

public class Message extends ApplicationObject {
	private static final long serialVersionUID = 1L;
	private UUID senderId;
	private UUID gatewayId;
	private byte[] content;

	public UUID getSenderId() {
		return senderId;
	}

	public void setSenderId(UUID senderId) {
		this.senderId = senderId;
	}

	public UUID getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(UUID gatewayId) {
		this.gatewayId = gatewayId;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
