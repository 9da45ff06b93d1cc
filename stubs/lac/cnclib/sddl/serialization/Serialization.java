// Stand-in for the middleware's serialization helpers, on Java serialization.
package lac.cnclib.sddl.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;

import lac.cnclib.sddl.message.ApplicationMessage;

public class Serialization {

	public static byte[] toJavaByteStream(Object object) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(object);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	/**
	 * The object these bytes hold, or null when they are not a serialized object.
	 */
	public static Object fromJavaByteStream(byte[] bytes) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			return null;
		}
	}

	public static byte[] toProtocolMessage(ApplicationMessage message) {
		return toJavaByteStream(message);
	}

	public static Object fromProtocolMessage(byte[] bytes) {
		return fromJavaByteStream(bytes);
	}
}
