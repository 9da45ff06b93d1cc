// Stand-in for the middleware's gateway and data domain: a relay on loopback TCP (system
// properties relay.host and relay.port, 127.0.0.1 and 5500 by default). Every sample one layer
// writes is forwarded to every connected layer, the writer's too. A Message that has no gateway
// id gets this relay's own, made at its start.
package relay;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import lac.cnclib.sddl.serialization.Serialization;
import lac.cnet.sddl.objects.Message;
import lac.cnet.sddl.udi.core.SddlLayer;

public class Relay {
	static final UUID GATEWAY_ID = UUID.randomUUID();
	private static final List<BlockingQueue<Object[]>> layers = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("relay.port", 5500);
		ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(System.getProperty("relay.host", "127.0.0.1")));
		System.out.println("Relay on port " + port + ", gateway " + GATEWAY_ID);
		while (true) {
			Socket socket = server.accept();
			BlockingQueue<Object[]> queue = new LinkedBlockingQueue<>();
			layers.add(queue);
			daemon(() -> receive(socket, queue));
			daemon(() -> send(socket, queue));
		}
	}

	private static void daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		thread.start();
	}

	private static void receive(Socket socket, BlockingQueue<Object[]> queue) {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()))) {
			while (true) {
				String topicName = in.readUTF();
				byte[] sample = new byte[in.readInt()];
				in.readFully(sample);
				Object object = Serialization.fromJavaByteStream(sample);
				if (object instanceof Message && ((Message) object).getGatewayId() == null) {
					((Message) object).setGatewayId(GATEWAY_ID);
					sample = Serialization.toJavaByteStream(object);
				}
				for (BlockingQueue<Object[]> layer : layers) {
					layer.add(new Object[] { topicName, sample });
				}
			}
		} catch (IOException e) {
			layers.remove(queue);
			queue.add(new Object[0]);
		}
	}

	private static void send(Socket socket, BlockingQueue<Object[]> queue) {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()))) {
			for (Object[] frame = queue.take(); frame.length > 0; frame = queue.take()) {
				SddlLayer.writeFrame(out, (String) frame[0], (byte[]) frame[1]);
			}
		} catch (IOException | InterruptedException e) {
			layers.remove(queue);
		}
	}
}
