/*
 * Joined leader and slave event pair whose identity is the two idSeq values, so the HashSets in
 * PairSubscriber keep one entry per leader-slave combination.
 */
package PrivoVio;

import Configs.AppConfig;

import utils.CoordUtil;

public class SwarmPair {
	LeaderLocationUpdate leader;
	SlaveLocationUpdate slave;
	
	private CoordUtil coordpack = new CoordUtil();
	private AppConfig appConfig;
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SwarmPair)) {
			return false;
		}
		
		SwarmPair  toTest = (SwarmPair) obj;
		
		if (toTest.leader.idSeq == this.leader.idSeq
				&& toTest.slave.idSeq == this.slave.idSeq) {
			return true;
		}
		return false;
	}
	
	@Override
	public int hashCode() {
		
		// Example: ids 1 and 2 give about 18240.09, truncated to 18240; swapped ids share a hash,
		// but equals keeps the roles apart.
		return (int)(leader.idSeq * slave.idSeq * Math.PI * 2903);
	}

	
	public LeaderLocationUpdate getLeader() {
		return leader;
	}

	public void setLeader(LeaderLocationUpdate leader) {
		this.leader = leader;
	}

	public SlaveLocationUpdate getSlave() {
		return slave;
	}

	public void setSlave(SlaveLocationUpdate slave) {
		this.slave = slave;
	}
}
