// Stand-in for the middleware's group selector: the rule a GroupDefiner applies to each message.
package lac.cnet.groupdefiner.components.groupselector;

import java.util.Set;

import lac.cnet.sddl.objects.Message;

public interface GroupSelector {
	int getGroupType();

	Set<Integer> processGroups(Message nodeMessage);
}
