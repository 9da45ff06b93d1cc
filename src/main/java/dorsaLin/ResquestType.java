/*
 * Replay request a client serializes: data type, group and start period.
 */
package dorsaLin;

import java.io.Serializable;

public class ResquestType implements Serializable {
	public String type;
	public int group;
	public String fromPeriod;
}
