/*
 * Two command categories: direct commands and swarm commands.
 */
package solreVio;

public enum UAVCommandCategory {
	
	DIRECT_COMMAND,
	SWARM_COMMAND;

}
