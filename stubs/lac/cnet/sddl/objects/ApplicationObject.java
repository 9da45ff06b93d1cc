// Stand-in for the messaging middleware's data object: the type of every sample on a topic.
package lac.cnet.sddl.objects;

import java.io.Serializable;

public abstract class ApplicationObject implements Serializable {
	private static final long serialVersionUID = 1L;
}
