/*
 * Emulates one drone on the SDDL/DDS domain. The constructor loads its route and height from
 * configurations.txt. It then opens a writer on the Message topic and a writer and reader on the
 * PrivateMessage topic. A caller drives it by calling run() once per tick: it moves and publishes
 * a JSON location update plus a Java-serialized copy of itself. Commands arrive through onNewData,
 * which hands a UAVCommand to obey and a SwarmCommand to joinSwarm. A leader broadcasts a call,
 * collects candidate replies, then picks slaves from a delay thread; run, onNewData and
 * chooseSlaves all lock this object's monitor, so their state changes never interleave.
 */
package main;

import Configs.AppConfig;

import java.awt.geom.Point2D;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import lac.cnclib.sddl.message.ApplicationMessage;
import lac.cnclib.sddl.serialization.Serialization;
import lac.cnet.sddl.objects.ApplicationObject;
import lac.cnet.sddl.objects.Message;
import lac.cnet.sddl.objects.PrivateMessage;
import lac.cnet.sddl.udi.core.SddlLayer;
import lac.cnet.sddl.udi.core.UniversalDDSLayerFactory;
import lac.cnet.sddl.udi.core.listener.UDIDataReaderListener;

import org.json.simple.JSONObject;

import solreVio.SwarmCommand;
import solreVio.UAVCommand;
import solreVio.UAVCommandTypes;
import solreVio.UAVControl;

import utils.CoordUtil;
import utils.Path;
import utils.PathReader;

/**
 * One emulated drone. Each run() is a tick: it moves in its mode, or to its place in a swarm, and
 * reports where it is. Commands and swarm messages come as PrivateMessages on the layer's thread.
 */
public class UAV implements Runnable, Serializable, UDIDataReaderListener<ApplicationObject> {
	private static final long serialVersionUID = 1L;
	private static final CoordUtil coordTool = new CoordUtil();
	/**
	 * Group id that a new leader's call is sent to; GroupProcessingLogicTest shows free drones
	 * advertised in group 30.
	 */
	private static final int FREE_UAVS_GROUP = 30;

	public UUID uuid;
	public int idSeq;
	public String name;
	public UAVInternalStatus status;
	public UAVSwarmStatus swarmStatus = UAVSwarmStatus.FREE;
	/**
	 * leaderId is 0 while free and the drone's own idSeq while leading; nSlaves is set by
	 * chooseSlaves and reset by beFree.
	 */
	public int leaderId = 0;
	public int nSlaves = 0;
	public double latitude;
	public double longitude;
	public double altitude;
	public double speed = 10; // cruise speed in m/s

	private double homeLatitude;
	private double homeLongitude;
	private double destLatitude;
	private double destLongitude;
	/**
	 * Current angle in radians on the ellipse; elipseSense is +1 or -1 and sets which way the
	 * angle grows.
	 */
	private double elipseAngle = 0;
	private int elipseSense = 1;
	/**
	 * Index of the next waypoint while patrolling; no command resets it, so GO_PATROL resumes from
	 * where the drone left off.
	 */
	private int routePoint = 0;
	private int wantedSlaves;
	/**
	 * candidates gathers SLAVE_CADIDATE replies during the call delay; slaves holds the chosen
	 * ones and is empty for any drone that is not leading.
	 */
	private List<Slave> candidates = new ArrayList<Slave>();
	private List<Slave> slaves = new ArrayList<Slave>();
	/**
	 * Bearing in degrees of this slave's place around its leader, and the leader position from the
	 * latest BE_SLAVE or LEADER_UPDATE.
	 */
	private double slaveAngle;
	private double leaderLatitude;
	private double leaderLongitude;

	/**
	 * Transient fields are left out of the Java byte stream that run() sends, so a deserialized
	 * copy carries no route, config or layer.
	 */
	private transient Path route;
	private transient AppConfig appConfig = new AppConfig();
	private transient SddlLayer core = UniversalDDSLayerFactory.getInstance();

	public UAV(double latitude, double longitude, double destLatitude, double destLongitude, int idSeq, String name,
			UAVInternalStatus status, int route) {
		this.latitude = this.homeLatitude = latitude;
		this.longitude = this.homeLongitude = longitude;
		this.destLatitude = destLatitude;
		this.destLongitude = destLongitude;
		this.idSeq = idSeq;
		this.name = name;
		this.status = status;
		// The last UUID group is idSeq zero-padded to 12 digits, e.g. idSeq 201 gives
		// 00000000-0000-0000-0000-000000000201; onNewData matches incoming node ids against this
		// uuid.
		this.uuid = UUID.fromString(String.format("00000000-0000-0000-0000-%012d", idSeq));

		Properties definitions = new Properties();
		// The file is read from the working directory; a read failure is rethrown unchecked, so
		// construction fails.
		try (FileInputStream in = new FileInputStream("configurations.txt")) {
			definitions.load(in);
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
		ArrayList<Path> paths = PathReader.readFile(definitions.getProperty("routes"));
		// A route index past the file's paths leaves route null, and the PATROLING mode then holds
		// the drone still.
		this.route = route < paths.size() ? paths.get(route) : null;
		// A missing default_height makes parseDouble throw.
		this.altitude = Double.parseDouble(definitions.getProperty("default_height"));

		// Writers exist for both topics because run() publishes Message and sendSwarm publishes
		// PrivateMessage; the reader hands every PrivateMessage sample to onNewData on the layer's
		// thread.
		core.createParticipant(0);
		core.createPublisher();
		core.createSubscriber();
		core.createDataWriter(core.createTopic(Message.class, Message.class.getSimpleName()));
		Object privateTopic = core.createTopic(PrivateMessage.class, PrivateMessage.class.getSimpleName());
		core.createDataWriter(privateTopic);
		core.createDataReader(this, privateTopic);
	}

	/**
	 * One tick: move, update the slaves when leading, then send the JSON location update and this
	 * drone itself.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized void run() {
		// A slave ignores its own mode and closes a fixed fraction of the gap to its place,
		// squardonRay from the leader, each tick; with a fraction of 0.5 a 40 m gap becomes 20 m,
		// then 10 m.
		if (swarmStatus == UAVSwarmStatus.SLAVE) {
			double[] place = pointAt(leaderLatitude, leaderLongitude, appConfig.squardonRay, slaveAngle);
			latitude += (place[0] - latitude) * appConfig.TaxPrxPosSwarm;
			longitude += (place[1] - longitude) * appConfig.TaxPrxPosSwarm;
		} else {
			// The step is in metres per tick: a speed of 10 at 5 updates per second moves 2 m.
			fly(speed / appConfig.hertzToUpdates);
		}
		// Only a leader has slaves; each gets the position after this tick's move and steers
		// toward it on its own next tick.
		for (Slave slave : slaves) {
			SwarmCommand update = swarmCommand(UAVCommandTypes.LEADER_UPDATE);
			update.latitude_leader = latitude;
			update.longitude_leader = longitude;
			sendSwarm(update, slave.uuid, idSeq);
		}

		JSONObject location = new JSONObject();
		location.put("operation", "location_update");
		location.put("idSeq", idSeq);
		location.put("swarmStatus", swarmStatus.name());
		location.put("nSlaves", nSlaves);
		location.put("nickname", name);
		location.put("leaderId", leaderId);
		location.put("latitude", latitude);
		location.put("longitude", longitude);
		// Each tick sends two messages on the Message topic: the JSON summary, then the whole
		// drone serialized.
		sendMessage(location.toJSONString().getBytes());
		sendMessage(Serialization.toJavaByteStream(this));
	}

	private void fly(double step) {
		switch (status) {
		case DEMO_MODE:
			// On arrival DEMO_MODE picks a fresh random target within squardonRay of home, at a
			// random bearing.
			if (moveTo(destLatitude, destLongitude, step)) {
				double[] dest = pointAt(homeLatitude, homeLongitude, Math.random() * appConfig.squardonRay, Math.random() * 360);
				destLatitude = dest[0];
				destLongitude = dest[1];
			}
			break;
		case GOING_TO:
			// Once the drone is there, moveTo keeps landing on the same point, so it hovers.
			moveTo(destLatitude, destLongitude, step);
			break;
		case ELIPSOID:
			// Axes of 2 and 1 squardonRay, north and east of the destination.
			elipseAngle += elipseSense * step / (1.5 * appConfig.squardonRay);
			// The angle grows by the step over 1.5 squardonRay, the mean of the two semi-axes, so
			// the target runs round the ellipse at about the drone's own speed while the drone
			// chases it. The target starts 2 squardonRay north of the centre.
			moveTo(coordTool.getOffsetLatitude(destLatitude, 2 * appConfig.squardonRay * Math.cos(elipseAngle)),
					coordTool.getOffsetLongitude(destLatitude, destLongitude, appConfig.squardonRay * Math.sin(elipseAngle)), step);
			break;
		case PATROLING:
			if (route != null) {
				Point2D.Double point = route.getPoints().get(routePoint);
				// Route points hold longitude in x and latitude in y; reaching one advances
				// routePoint modulo the point count, so the route loops.
				if (moveTo(point.y, point.x, step)) {
					routePoint = (routePoint + 1) % route.getPoints().size();
				}
			}
			break;
		default:
			// STOPPED holds its position
		}
	}

	/**
	 * Flies at most step metres straight to the point, and tells whether it is there.
	 */
	private boolean moveTo(double toLatitude, double toLongitude, double step) {
		double distance = CoordUtil.distance(latitude, longitude, toLatitude, toLongitude, 'K') * 1000;
		// Within one step the drone lands exactly on the point. Otherwise it moves the fraction
		// step/distance of the degree differences, e.g. 2 m of a 50 m gap is 0.04. A zero distance
		// takes the first branch, so there is no division by zero.
		double part = distance <= step ? 1 : step / distance;
		latitude += (toLatitude - latitude) * part;
		longitude += (toLongitude - longitude) * part;
		return part == 1;
	}

	/**
	 * The point that many meters from the given one, at degrees clockwise from north.
	 */
	private static double[] pointAt(double latitude, double longitude, double meters, double degrees) {
		// Cosine gives the northward metres and sine the eastward metres, so 0 degrees is north
		// and 90 is east.
		double bearing = Math.toRadians(degrees);
		return new double[] { coordTool.getOffsetLatitude(latitude, meters * Math.cos(bearing)),
				coordTool.getOffsetLongitude(latitude, longitude, meters * Math.sin(bearing)) };
	}

	@Override
	public synchronized void onNewData(ApplicationObject topicSample) {
		PrivateMessage message = (PrivateMessage) topicSample;
		// A null node id reaches every drone; a message carrying another uuid is dropped.
		if (message.getNodeId() != null && !message.getNodeId().equals(uuid)) {
			return;
		}
		// The payload is an ApplicationMessage as built by UAVControl.toNode; content of any other
		// type is ignored.
		Object content = ((ApplicationMessage) Serialization.fromProtocolMessage(message.getMessage())).getContentObject();
		if (content instanceof UAVCommand) {
			obey((UAVCommand) content);
		} else if (content instanceof SwarmCommand) {
			joinSwarm((SwarmCommand) content);
		}
	}

	private void obey(UAVCommand command) {
		switch (command.type) {
		case STOP_NOW:
			status = UAVInternalStatus.STOPPED;
			break;
		case GOTO_POINT:
			goTo(command.goTo_lat, command.goTo_log);
			break;
		case GO_ELIPSOID:
			// The ellipse is centred where the drone is now; a zero or positive direction gives
			// sense +1.
			destLatitude = latitude;
			destLongitude = longitude;
			elipseAngle = 0;
			elipseSense = command.elipsoid_direction < 0 ? -1 : 1;
			status = UAVInternalStatus.ELIPSOID;
			break;
		case GO_PATROL:
			status = UAVInternalStatus.PATROLING;
			break;
		case GO_HOME:
			goTo(homeLatitude, homeLongitude);
			break;
		case MANUAL:
			altitude = command.manual_altitude;
			speed = command.manual_vel;
			// The target is one minute of flight at the new speed along that bearing, e.g. speed 5
			// gives 300 m.
			double[] dest = pointAt(latitude, longitude, speed * 60, command.manual_direction);
			goTo(dest[0], dest[1]);
			break;
		case NEW_LEADER:
			// The drone becomes leader before broadcasting; joinSwarm answers a call only while
			// FREE, so the drone never becomes its own candidate.
			swarmStatus = UAVSwarmStatus.LEADER;
			leaderId = idSeq;
			wantedSlaves = command.n_slaves;
			candidates.clear();
			SwarmCommand call = swarmCommand(UAVCommandTypes.NEW_LEADER);
			call.nSlaves = command.n_slaves;
			sendSwarm(call, null, FREE_UAVS_GROUP);
			// The delay thread sleeps without holding the monitor, so replies are handled by
			// onNewData meanwhile; chooseSlaves then runs under the monitor. An interrupt only
			// cuts the wait short.
			new Thread(() -> {
				try {
					Thread.sleep(appConfig.netDelay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				chooseSlaves();
			}).start();
			break;
		case BE_FREE:
			// Slaves are told to go free before beFree clears the list; these messages use the
			// leader's idSeq as the group id.
			for (Slave slave : slaves) {
				sendSwarm(swarmCommand(UAVCommandTypes.BE_FREE), slave.uuid, idSeq);
			}
			beFree();
			break;
		default:
		}
		System.out.println(name + " (" + idSeq + ") " + command.type + ": " + status + " " + swarmStatus
				+ " to " + destLatitude + "," + destLongitude + " altitude " + altitude + " speed " + speed);
	}

	private void goTo(double toLatitude, double toLongitude) {
		destLatitude = toLatitude;
		destLongitude = toLongitude;
		status = UAVInternalStatus.GOING_TO;
	}

	private void beFree() {
		swarmStatus = UAVSwarmStatus.FREE;
		leaderId = 0;
		nSlaves = 0;
		slaves.clear();
	}

	/**
	 * The nearest candidates that answered the call become slaves, evenly spread around the leader.
	 */
	private synchronized void chooseSlaves() {
		// A BE_FREE that arrived during the delay leaves nothing to choose.
		if (swarmStatus != UAVSwarmStatus.LEADER) {
			return;
		}
		Collections.sort(candidates);
		// Candidates are sorted in Slave's natural order, then the count taken is the least of
		// wantedSlaves, nearest_limit and the replies received, e.g. 2 wanted, limit 5 and 3
		// replies gives 2. With no replies the list is empty and the loop below never divides by
		// nSlaves.
		slaves = new ArrayList<Slave>(candidates.subList(0, Math.min(Math.min(wantedSlaves, appConfig.nearest_limit), candidates.size())));
		nSlaves = slaves.size();
		for (Slave slave : slaves) {
			slave.swarmPosition = slaves.indexOf(slave);
			// Slaves are spread evenly: with 3 slaves the angles are 0, 120 and 240 degrees.
			slave.swarmAngle = 360.0 * slave.swarmPosition / nSlaves;
			// Each BE_SLAVE carries the leader's current position, so a slave can steer before its
			// first LEADER_UPDATE.
			SwarmCommand order = swarmCommand(UAVCommandTypes.BE_SLAVE);
			order.newLeader = idSeq;
			order.posSlave = slave.swarmPosition;
			order.slaveAngle = slave.swarmAngle;
			order.nSlaves = nSlaves;
			order.latitude_leader = latitude;
			order.longitude_leader = longitude;
			sendSwarm(order, slave.uuid, idSeq);
		}
		System.out.println(name + " (" + idSeq + ") leads " + nSlaves + " slaves");
	}

	private void joinSwarm(SwarmCommand command) {
		switch (command.type) {
		case NEW_LEADER:
			// Only a free drone answers a call; the reply goes straight to the caller's uuid, with
			// the caller's idSeq as group id.
			if (swarmStatus == UAVSwarmStatus.FREE && command.idSender != idSeq) {
				sendSwarm(swarmCommand(UAVCommandTypes.SLAVE_CADIDATE), command.sender, command.idSender);
			}
			break;
		case SLAVE_CADIDATE:
			if (swarmStatus == UAVSwarmStatus.LEADER) {
				Slave candidate = new Slave();
				candidate.idSeq = command.idSender;
				candidate.uuid = command.sender;
				candidate.Name = command.name;
				candidate.latitude_lstknown = command.latitude;
				candidate.longitude_lstknown = command.longitude;
				// The distance is in kilometres from where the leader is when the reply arrives.
				candidate.distance = CoordUtil.distance(latitude, longitude, command.latitude, command.longitude, 'K');
				candidates.add(candidate);
			}
			break;
		case BE_SLAVE:
			// BE_SLAVE is accepted without checks and replaces any earlier leader.
			swarmStatus = UAVSwarmStatus.SLAVE;
			leaderId = command.newLeader;
			slaveAngle = command.slaveAngle;
			leaderLatitude = command.latitude_leader;
			leaderLongitude = command.longitude_leader;
			System.out.println(name + " (" + idSeq + ") slave " + command.posSlave + " of " + leaderId);
			break;
		case LEADER_UPDATE:
			// Updates and releases are honoured only from the current leader, so one from any
			// other sender is ignored.
			if (command.idSender == leaderId) {
				leaderLatitude = command.latitude_leader;
				leaderLongitude = command.longitude_leader;
			}
			break;
		case BE_FREE:
			if (command.idSender == leaderId) {
				beFree();
				System.out.println(name + " (" + idSeq + ") free again");
			}
			break;
		default:
		}
	}

	/**
	 * Stamps the sender's identity and current position; a leader learns candidate positions from
	 * these fields.
	 */
	private SwarmCommand swarmCommand(UAVCommandTypes type) {
		SwarmCommand command = new SwarmCommand();
		command.type = type;
		command.sender = uuid;
		command.idSender = idSeq;
		command.name = name;
		command.latitude = latitude;
		command.longitude = longitude;
		return command;
	}

	private void sendSwarm(SwarmCommand command, UUID nodeId, int groupId) {
		PrivateMessage message = UAVControl.toNode(nodeId, command);
		// Besides the node id, which is null for all nodes, the message carries group type 3 and a
		// group id. That id is FREE_UAVS_GROUP for a leader's call and the leader's idSeq for
		// traffic between a leader and its slaves.
		message.setGroupType(3);
		message.setGroupId(groupId);
		core.writeTopic(PrivateMessage.class.getSimpleName(), message);
	}

	private void sendMessage(byte[] content) {
		Message message = new Message();
		message.setSenderId(uuid);
		message.setContent(content);
		core.writeTopic(Message.class.getSimpleName(), message);
	}

	@Override
	public String toString() {
		return "UAV " + idSeq + " " + name + " mode " + status + " swarm " + swarmStatus + " leader " + leaderId
				+ " at " + latitude + "," + longitude + " altitude " + altitude;
	}
}
