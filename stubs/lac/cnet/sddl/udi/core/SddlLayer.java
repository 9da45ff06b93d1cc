// Stand-in for the middleware's data layer. It joins the domain by connecting to the relay
// (relay.Relay) over loopback TCP, at the system properties relay.host and relay.port
// (127.0.0.1 and 5500 by default). writeTopic sends a sample with its topic name; the relay
// forwards it to every layer, and a daemon reader thread hands each sample to the listeners
// that read its topic.
package lac.cnet.sddl.udi.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import lac.cnclib.sddl.serialization.Serialization;
import lac.cnet.sddl.udi.core.listener.UDIDataReaderListener;

public class SddlLayer {
	private final Map<String, List<UDIDataReaderListener<Object>>> readers = new ConcurrentHashMap<>();
	private DataOutputStream out;

	public void createParticipant(long domainId) {
		try {
			Socket socket = new Socket(System.getProperty("relay.host", "127.0.0.1"),
					Integer.getInteger("relay.port", 5500));
			out = new DataOutputStream(socket.getOutputStream());
			DataInputStream in = new DataInputStream(socket.getInputStream());
			Thread reader = new Thread(() -> read(in), "sddl-reader");
			reader.setDaemon(true);
			reader.start();
		} catch (IOException e) {
			throw new IllegalStateException("No relay to join domain " + domainId, e);
		}
	}

	public void createPublisher() {
	}

	public void createSubscriber() {
	}

	public Object createTopic(Class<?> type, String topicName) {
		return topicName;
	}

	@SuppressWarnings("unchecked")
	public void createDataReader(UDIDataReaderListener<?> listener, Object topic) {
		readers.computeIfAbsent((String) topic, name -> new CopyOnWriteArrayList<>())
				.add((UDIDataReaderListener<Object>) listener);
	}

	public void createDataWriter(Object topic) {
	}

	public synchronized void writeTopic(String topicName, Object sample) {
		try {
			writeFrame(out, topicName, Serialization.toJavaByteStream(sample));
		} catch (IOException e) {
			throw new IllegalStateException("Relay lost", e);
		}
	}

	public static void writeFrame(DataOutputStream out, String topicName, byte[] sample) throws IOException {
		out.writeUTF(topicName);
		out.writeInt(sample.length);
		out.write(sample);
		out.flush();
	}

	private void read(DataInputStream in) {
		try {
			while (true) {
				String topicName = in.readUTF();
				byte[] sample = new byte[in.readInt()];
				in.readFully(sample);
				Object topicSample = Serialization.fromJavaByteStream(sample);
				for (UDIDataReaderListener<Object> listener : readers.getOrDefault(topicName, List.of())) {
					try {
						listener.onNewData(topicSample);
					} catch (RuntimeException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (IOException e) {
			// the relay closed the connection
		}
	}
}
