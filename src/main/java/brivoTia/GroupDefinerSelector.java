package brivoTia;

import java.util.HashSet;
import java.util.Set;

import lac.cnet.groupdefiner.components.groupselector.GroupSelector;
import lac.cnet.sddl.objects.Message;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class GroupDefinerSelector implements GroupSelector {

	/**
     * Returns a fixed value of 3
     * @return Group type
     */
    @Override
    public int getGroupType() {
        return 3;
    }

    /**
     * Reads the message content and uses it to define the groups:
     * 1.- Read the MessageContent
     * 2.- Use the content info to define and return a group
     * @param nodeMessage 
     * @return Groups
     */
	@Override
    public Set<Integer> processGroups(Message nodeMessage) {
        String s = new String(nodeMessage.getContent());
        
        JSONObject json = (JSONObject) JSONValue.parse(s);
        
        Set<Integer> groups = new HashSet<Integer>();

        if(json.get("operation").equals("location_update")) {
            // Putting new member in group anyway
            int i = ((Long) json.get("leaderId")).intValue();
            
            try {
				groups.add(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
            // Checking the UAV Status and adding this to the Group
            if(json.get("swarmStatus").equals("LEADER")) {
            	groups.add(10);
            } else if(json.get("swarmStatus").equals("SLAVE")) {
            	groups.add(20);
            } else if (json.get("swarmStatus").equals("FREE")) {
            	groups.add(30);
            }
        }

        return groups;
    }
}
