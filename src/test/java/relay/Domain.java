package relay;

import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lac.cnet.sddl.udi.core.SddlLayer;
import lac.cnet.sddl.udi.core.UniversalDDSLayerFactory;
import lac.cnet.sddl.udi.core.listener.UDIDataReaderListener;

/**
 * The tests' domain: one relay in this JVM, on its own port, and a client node to read and write
 * topics.
 */
public class Domain {
	private static SddlLayer client;

	public static synchronized SddlLayer join() throws Exception {
		if (client == null) {
			System.setProperty("relay.port", "5599");
			Thread relay = new Thread(() -> {
				try {
					Relay.main(new String[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			relay.setDaemon(true);
			relay.start();
			for (int i = 0; i < 50; i++) {
				try (Socket probe = new Socket("127.0.0.1", 5599)) {
					break;
				} catch (Exception notYet) {
					Thread.sleep(100);
				}
			}
			client = UniversalDDSLayerFactory.getInstance();
			client.createParticipant(0);
		}
		return client;
	}

	public static <T> BlockingQueue<T> read(Class<T> topic) throws Exception {
		BlockingQueue<T> samples = new LinkedBlockingQueue<T>();
		join().createDataReader((UDIDataReaderListener<T>) samples::add, topic.getSimpleName());
		return samples;
	}

	/**
	 * Writes the sample once the nodes that just joined are surely in the relay's list.
	 */
	public static void write(Object sample) throws Exception {
		Thread.sleep(300);
		join().writeTopic(sample.getClass().getSimpleName(), sample);
	}

	public static <T> T next(BlockingQueue<T> samples) throws InterruptedException {
		return samples.poll(10, TimeUnit.SECONDS);
	}
}
