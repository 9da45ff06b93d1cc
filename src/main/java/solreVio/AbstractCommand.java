/*
 * Serializable base for commands, holding a command type field.
 */
package solreVio;

import java.io.Serializable;

public abstract class AbstractCommand implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public UAVCommandTypes type;

}
