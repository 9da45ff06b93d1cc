// Stand-in for the middleware's ApplicationMessage: carries one serializable content object.
package lac.cnclib.sddl.message;

import java.io.Serializable;

public class ApplicationMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private Serializable contentObject;

	public Serializable getContentObject() {
		return contentObject;
	}

	public void setContentObject(Serializable contentObject) {
		this.contentObject = contentObject;
	}
}
