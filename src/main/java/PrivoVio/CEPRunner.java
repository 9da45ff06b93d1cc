/*
 * Receives DDS Message samples, parses their JSON content on a worker pool and feeds location
 * updates into a CEPEngine. The constructor registers this object as the data reader listener for
 * the topic named after Message, then builds the pool and prepares the engine. onNewData only
 * queues work, and ReceiveMessage does the parsing and sending.
 */
package PrivoVio;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import lac.cnet.sddl.objects.ApplicationObject;
import lac.cnet.sddl.objects.Message;
import lac.cnet.sddl.udi.core.SddlLayer;
import lac.cnet.sddl.udi.core.UniversalDDSLayerFactory;
import lac.cnet.sddl.udi.core.listener.UDIDataReaderListener;

import main.UAVSwarmStatus;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CEPRunner implements UDIDataReaderListener<ApplicationObject> {
		SddlLayer core = UniversalDDSLayerFactory.getInstance(UniversalDDSLayerFactory.SupportedDDSVendors.OpenSplice);

		CEPEngine cep; 
		
		private ExecutorService recvPool;
		
		private int sync; 
		
		public static void main(String[] args) {
			// Sets the root java.util.logging level to OFF, silencing library logging.
			Logger.getLogger("").setLevel(Level.OFF);
	
			CEPRunner runBoy = new CEPRunner();
			System.out.println("Starting CEP analyser for UAV Swarms ... ");
			System.out.println("");
			// Nothing calls notify, so main blocks here while the DDS and pool threads do
			// the work.
			synchronized (runBoy) {
				try {
					runBoy.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
			
		public CEPRunner() {
		core.createParticipant(0L);
		core.createSubscriber();

		Object receiveMessageTopic = core.createTopic(Message.class, Message.class.getSimpleName());
		core.createDataReader(this, receiveMessageTopic);

		recvPool = Executors.newFixedThreadPool(8);

		cep = new CEPEngine();
		cep.prepareCep();
		}
		
		private class ReceiveMessage implements Runnable{
			private Message message;
			
			public ReceiveMessage(Message message) {
				this.message = message;
			}
		
			/**
			 * json-simple parses whole numbers as Long and decimals as Double, so every listed key
			 * must be present with that type; a missing key or a latitude sent without a decimal
			 * point throws, and the update never reaches the engine.
			 */
			public void run() {
				String jsonMSG =  new String(message.getContent());
				JSONObject obj=(JSONObject)JSONValue.parse(jsonMSG);
				
				// Messages whose operation is anything other than location_update only print an
				// error.
				if (obj.get("operation").equals("location_update")) {
					LocationUpdate LU = new LocationUpdate();
					
					LU.setId( ((Long)obj.get("idSeq")).intValue());
					LU.setSwarmStatus( UAVSwarmStatus.toEnum((String)obj.get("swarmStatus")));
					LU.setnSlaves( ((Long)obj.get("nSlaves")).intValue());
					LU.setName((String)obj.get("nickname"));
					LU.setLeaderId(((Long)obj.get("leaderId")).intValue());
					LU.setLatitude( (Double)obj.get("latitude"));
					LU.setLongitude( (Double)obj.get("longitude"));
					
					cep.addLocationUpdate(LU);
				} else {
					System.out.println("ERROR:  JSON Allien!!!!!!!");
				}
			}
		}
		
		@Override
		public void onNewData(ApplicationObject dataStreamMsg) {
			// Hands off to 8 threads so the DDS callback returns at once, which means updates may
			// reach the engine out of order. Exceptions in ReceiveMessage are printed by the pool's
			// thread.
			recvPool.execute(new ReceiveMessage((Message) dataStreamMsg));
		}

}
