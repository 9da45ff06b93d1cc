/*
 * Runs an Esper engine that routes LocationUpdate events into leader and slave streams, joins them
 * into leader-slave pairs and scores each pair by distance. prepareCep must run before
 * addLocationUpdate, since it creates the engine and starts the three chained statements.
 * PairSubscriber counts in-range and out-of-range pairs up to a configured limit, then prints
 * totals and restarts its counters.
 */
package PrivoVio;

import Configs.AppConfig;

import com.espertech.esper.client.Configuration;
import com.espertech.esper.client.ConfigurationEngineDefaults;
import com.espertech.esper.client.EPAdministrator;
import com.espertech.esper.client.EPServiceProvider;
import com.espertech.esper.client.EPServiceProviderManager;

import java.util.HashSet;
import java.util.Set;

import main.UAVSwarmStatus;

import utils.CoordUtil;

public class CEPEngine {

	private EPServiceProvider cepEngine;
	private AppConfig appConfig;
	
	CoordUtil coordpack;
	
	void prepareCep() {
		appConfig = new AppConfig();
		coordpack = new CoordUtil();
		
		// CEP engine config and startup
		Configuration cepConfig = new Configuration();
		
		// Inbound threading makes sendEvent hand events to a pool of 16 engine threads, so
		// subscribers can be called concurrently.
		ConfigurationEngineDefaults.Threading threading = cepConfig.getEngineDefaults().getThreading();    
		threading.setThreadPoolInbound(true);
		threading.setThreadPoolInboundNumThreads(16);

		cepConfig.addEventType("LocationUpdate",
				LocationUpdate.class.getName());
		cepConfig.addEventType("LeaderLocationUpdate",
				LeaderLocationUpdate.class.getName());
		cepConfig.addEventType("SlaveLocationUpdate",
				SlaveLocationUpdate.class.getName());
		cepConfig.addEventType("SwarmPairs",
				SwarmPair.class.getName());
		
		// The plug-in names used in the WHERE clauses resolve to the static LocationUpdate methods
		// of the same names.
		cepConfig.addPlugInSingleRowFunction("isLeader",
				LocationUpdate.class.getCanonicalName(), "isLeader");
		cepConfig.addPlugInSingleRowFunction("isSlave",
				LocationUpdate.class.getCanonicalName(), "isSlave");
		
		cepEngine = EPServiceProviderManager.getProvider("ESPER", cepConfig);

		String IsLeader = " INSERT INTO LeaderLocationUpdate "
				+ "SELECT LU.id AS id, LU.swarmStatus AS swarmStatus, LU.longitude as longitude, "
				+ " LU.latitude as latitude, LU.name as name, LU.nSlaves as nSlaves "
				+ " FROM LocationUpdate AS LU "
				+ " WHERE isLeader(LU.swarmStatus)";

		String IsSlave = " INSERT INTO SlaveLocationUpdate "
				+ "SELECT LU.id AS id, LU.leaderId AS leaderId, LU.swarmStatus AS swarmStatus, LU.longitude as longitude, "
				+ " LU.latitude as latitude, LU.name as name "
				+ " FROM LocationUpdate AS LU "
				+ " WHERE isSlave(LU.swarmStatus)";
		
		// Each new event joins every event of the other role still in its two-second window with
		// matching ids, so one update can yield several pairs or none.
		String IsSwarmPair = " INSERT INTO SwarmPairs "
				+ "SELECT luSlave AS slave, luLeader AS leader FROM SlaveLocationUpdate.win:time(2 sec) AS luSlave,"
				+ " LeaderLocationUpdate.win:time(2 sec) AS luLeader "
				+ " WHERE luSlave.leaderId = luLeader.id";
		
		EPAdministrator cepAdmin = cepEngine.getEPAdministrator();
		cepAdmin.createEPL(IsLeader).setSubscriber(new LeaderSubscriber());
		cepAdmin.createEPL(IsSlave).setSubscriber(new SlaveSubscriber());
		cepAdmin.createEPL(IsSwarmPair).setSubscriber(new PairSubscriber());
	}
	
	public void addLocationUpdate(LocationUpdate location) {
		cepEngine.getEPRuntime().sendEvent(location);
	}
	
	private class SlaveSubscriber {
		public void update(int id, int leader,UAVSwarmStatus status , double longitude, double latitude,String name) {
						
		}
	}

	private class LeaderSubscriber {
		public void update(int id,UAVSwarmStatus status, double longitude, double latitude ,String name, int nSlaves) {
			
		}
	}
	
	private class PairSubscriber {
		int counter = 0;
		Set<SwarmPair> goodPairs = new HashSet<SwarmPair>();
		Set<SwarmPair> badPairs = new HashSet<SwarmPair>();
		/**
		 * Count of distinct leader-slave id pairs; each pair sits in only one set, according to
		 * its latest classification.
		 */
		int totalPairs ;
		int goodEvents = 0;
		int badEvents = 0;
		boolean alreadyShowedResults = false;
		
		/**
		 * Synchronized because the inbound pool can deliver pairs from several threads at once.
		 */
		public synchronized void update(SlaveLocationUpdate slave, LeaderLocationUpdate leader) {
			if (counter<appConfig.maxCepEventsToAnalyse) {
				double distance = CoordUtil.distance(slave.latitude,slave.longitude, leader.latitude,leader.longitude, 'K');	
				// Example: with squardonRay 100 the band is 10 to 190, compared against the
				// CoordUtil result scaled by 1000; a scaled 150 is good, 200 bad.
				double infLimit = appConfig.squardonRay * 0.1;
				double supLimit = appConfig.squardonRay * 1.9;
				
				distance *= 1000;
	
				SwarmPair pair = new SwarmPair();
				pair.leader = leader;
				pair.slave = slave;
				
				if (distance <= supLimit && distance >= infLimit) {
					goodPairs.add(pair);
					badPairs.remove(pair);
					goodEvents++;
				} else {
					goodPairs.remove(pair);
					badPairs.add(pair);
					badEvents++;
	
				}
				counter++;
				
				totalPairs = goodPairs.size()+badPairs.size() ;
				
			} else {
				// The event that reaches the limit only triggers the report and is not itself
				// scored; the pair sets are kept across reports while the counters restart at
				// zero.
				if (!alreadyShowedResults) {
					alreadyShowedResults = true;
					System.out.println("End of analisys.");
					System.out.format("%d;_Total_%n",counter);
					System.out.format("%d;_GOOD_%n",goodEvents);
					System.out.format("%d;_BAD_%n",badEvents);
					
					
					// Example: 80 good out of 100 prints 80.00%; if maxCepEventsToAnalyse is zero
					// or less, counter is 0 here and both ratios are NaN.
					float pctGood = (float)goodEvents/counter;
					float pctBad = (float)badEvents/counter;
					System.out.format("%n%nEvents: %d || Good: %.2f%% (%d) || Bad: %.2f%% (%d) %n"
							, counter
							, pctGood*100 , goodEvents
							, pctBad*100 , badEvents);
					
					counter = 0;
					goodEvents = 0;
					badEvents = 0;
					alreadyShowedResults = false;
				}
			}
		}
	}
	
}
