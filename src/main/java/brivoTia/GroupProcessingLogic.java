/*
 * Starts a standalone process that hands a GroupDefinerSelector to a GroupDefiner, then idles so
 * the group definer keeps running.
 */
package brivoTia;

import java.io.IOException;

import lac.cnet.groupdefiner.components.GroupDefiner;

public class GroupProcessingLogic {
	private final GroupDefiner groupDefiner;
    
	public static void main(String[] args) throws IOException {
		new GroupProcessingLogic();
		
		try {
			System.out.println("GroupDefiner Initialized for UAV Swarm Simulations");
			// Sleeping for Long.MAX_VALUE keeps main from returning.
			Thread.sleep(Long.MAX_VALUE);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public GroupProcessingLogic() throws IOException {
		GroupDefinerSelector processingLogic = new GroupDefinerSelector();
		groupDefiner = new GroupDefiner(processingLogic);
    }
}
