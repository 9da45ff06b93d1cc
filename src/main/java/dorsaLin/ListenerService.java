package dorsaLin;

import galleRen.ClearTimer;
import galleRen.DataInserter;
import galleRen.DataSelector;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.sql.ResultSet;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lac.cnclib.sddl.message.ApplicationMessage;
import lac.cnclib.sddl.serialization.Serialization;
import lac.cnet.sddl.objects.ApplicationObject;
import lac.cnet.sddl.objects.GroupAdvertisement;
import lac.cnet.sddl.objects.Message;
import lac.cnet.sddl.objects.PrivateMessage;
import lac.cnet.sddl.udi.core.SddlLayer;
import lac.cnet.sddl.udi.core.UniversalDDSLayerFactory;
import lac.cnet.sddl.udi.core.listener.UDIDataReaderListener;

import main.UAV;

/**
 * This is the main class, by itself it is listening to all topics that has it interest
 * and implements the UDIDataReaderListener to get messages from DDS.
 */

public class ListenerService implements UDIDataReaderListener<ApplicationObject>{

	static loggerConfigs loggerConfig;
	SddlLayer sddl_core_node = UniversalDDSLayerFactory.getInstance();

	static DataInserter db_inserter;
	static DataSelector db_selector;

	// The only objects that clients send in a Message: a UAV or a replay request
	static final ObjectInputFilter CLIENT_OBJECTS = ObjectInputFilter.Config.createFilter(
			"main.*;dorsaLin.ResquestType;java.util.UUID;java.util.ArrayList;java.lang.*;!*");

	/**
	 * Will enter on this process to init the DDSServer Core and stay listen for events
	 */
	public static void main(String[] args){
		loggerConfig = new loggerConfigs();
		db_inserter = new DataInserter();
		db_selector = new DataSelector();
		
		// Periodic DB clean, every 600 seconds
		ScheduledThreadPoolExecutor poolDeTimers = new ScheduledThreadPoolExecutor(1);
		ClearTimer clearDb = new ClearTimer(loggerConfig.definitions.getProperty("prazodelimpeza"));
		poolDeTimers.scheduleWithFixedDelay(clearDb, 0, 600, TimeUnit.SECONDS);
		
		new ListenerService();
	}

	/**
	 * Create the listener service at SDDL Core, there we add all topics we want to read/write
	 */
	public ListenerService(){
		sddl_core_node.createParticipant(0);
		sddl_core_node.createSubscriber();
		sddl_core_node.createPublisher();

		// Start GroupAdsReceiver
		Object receiveMessageGroupAds = sddl_core_node.createTopic(GroupAdvertisement.class, GroupAdvertisement.class.getSimpleName());
		sddl_core_node.createDataReader(this, receiveMessageGroupAds);

		// Start MobileListener
		Object messageFromMobile = sddl_core_node.createTopic(Message.class, Message.class.getSimpleName());
		sddl_core_node.createDataReader(this, messageFromMobile);
		
		Object messageToMobile = sddl_core_node.createTopic(PrivateMessage.class, PrivateMessage.class.getSimpleName());
		sddl_core_node.createDataWriter(messageToMobile);
		sddl_core_node.createDataReader(this, messageToMobile);

		synchronized (this) {
			try {
				this.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}	
	}

	/**
	 * This is where all messages from DDS will cames
	 */
	@Override
	public void onNewData(ApplicationObject topicSample) {
		if (loggerConfig.definitions.getProperty("is_debuging").equalsIgnoreCase("true")) {
			System.out.println(this.getClass().getSimpleName() + " onNewData " + topicSample.toString());
		}

		if (topicSample instanceof GroupAdvertisement) {
			processGroupAdvertisementTopic(topicSample);	
		}

		if (topicSample instanceof PrivateMessage) {
			processPrivateMessageTopic(topicSample);	
		}
		
		if (topicSample instanceof Message) {
			Object msgFromClient = null;
			try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(((Message)topicSample).getContent()))) {
				in.setObjectInputFilter(CLIENT_OBJECTS);
				msgFromClient = in.readObject();
			} catch (IOException | ClassNotFoundException e) {
				// Not an object that clients send, such as a JSON location update
			}
			processMessageTopic(msgFromClient, topicSample);
		}
	}


	/**
	 * Create a entry for GroupAds
	 */

	public void processGroupAdvertisementTopic(ApplicationObject topicSample){
		GroupAdvertisement msg = (GroupAdvertisement) topicSample;

		try{
			db_inserter.insetGroupAdvertisementData(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Process Private Messages
	 */
	public void processPrivateMessageTopic(ApplicationObject topicSample){
		
		PrivateMessage msg = (PrivateMessage) topicSample;
		try{
			db_inserter.insertPrivateGroupMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Get messages from Mobile or WebClient and work it out 
	 */
	public void processMessageTopic(Object msgFromClient, ApplicationObject topicSample){
		// From UAV
		if(msgFromClient instanceof UAV){
			processTUAV(msgFromClient);
		}
		// From a client asking for a replay
		if(msgFromClient instanceof ResquestType){
			processReplayRequest((ResquestType) msgFromClient, topicSample);
		}
	}
	
	/**
	 * Selects what the request's type names, stored since its fromPeriod, and replies with it
	 */
	public void processReplayRequest(ResquestType request, ApplicationObject topicSample){
		try{
			ResultSet results = null;
			if (request.type.equals("GroupAdvertisement")) {
				results = db_selector.selectGroupAdvertisementDataFrom(request.fromPeriod);
			} else if (request.type.equals("Vehicle")) {
				results = db_selector.selectVehicleDataFrom(request.fromPeriod);
			} else if (request.type.equals("Inspector")) {
				results = db_selector.selectInspectorDataFrom(request.fromPeriod);
			} else if (request.type.equals("PrivateGroupMessage")) {
				results = db_selector.selectPrivateGroupMessageDataFrom(request.fromPeriod, request.group);
			}
			sendGrouReplay(topicSample, results);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Create entries for every log line
	 * @param msgFromClient
	 */
	public void processTUAV(Object msgFromClient){ 
		try{
			db_inserter.insertVehicle(msgFromClient.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Gets the result from DB and send using the PrivateMessageTopic
	public void sendGrouReplay(ApplicationObject topicSample, ResultSet results){
		if (loggerConfig.definitions.getProperty("is_debuging").equalsIgnoreCase("true")) {
			System.out.println(this.getClass().getSimpleName() + " sendGroupAdvertisementReplay");
		}

		// Replies
		PrivateMessage privateMessage = new PrivateMessage();
		privateMessage.setGatewayId(((Message) topicSample).getGatewayId());
		privateMessage.setNodeId(((Message) topicSample).getSenderId());

		// Sends every row of the result as a reply
		ApplicationMessage appMsg = new ApplicationMessage();
		
		try {
			/*Retrieve and SEND from DB*/
			while (results.next()) {
				appMsg.setContentObject("Em " + results.getString(2) + " MSG: " + results.getString(5));
				privateMessage.setMessage(Serialization.toProtocolMessage(appMsg));

				// enviar mesagem privada sdddl
				sddl_core_node.writeTopic(PrivateMessage.class.getSimpleName(), privateMessage);
			}
			
			results.last();
			System.out.println("Enviados " + results.getRow() + " registros");
			
			if (results.getRow() == 0) {
				appMsg.setContentObject(" -|- Nenhum registro encontrado com esses dados enviados -|-");
				privateMessage.setMessage(Serialization.toProtocolMessage(appMsg));

				// enviar mesagem privada sdddl
				sddl_core_node.writeTopic(PrivateMessage.class.getSimpleName(), privateMessage);
			}
			

			
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
