/*
 * Runs drones against the test relay. It checks that the launcher's fleet reports changing
 * positions, that a drone obeys GOTO_POINT and MANUAL commands sent through UAVControl, and that a
 * leader gathers the nearest free drones, places them on its circle and frees them again.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.function.BooleanSupplier;

import lac.cnet.sddl.objects.Message;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.junit.Test;

import relay.Domain;
import runners.Launcher_Little;
import solreVio.UAVCommand;
import solreVio.UAVCommandTypes;
import solreVio.UAVControl;
import utils.CoordUtil;

public class UAVTest {
	static final CoordUtil coord = new CoordUtil();

	/**
	 * Polls up to 100 times, 50 ms apart (about 5 s), then asserts.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	static void send(UAVCommandTypes type, UAV drone, UAVCommand command) throws Exception {
		Domain.join();
		command.type = type;
		command.single_destiny = drone.uuid;
		// The pause lets the relay learn of a just-created drone before the command is sent.
		Thread.sleep(300);
		new UAVControl("00000000-0000-0000-0000-999999999999").sendCommand(command);
	}

	static double metres(UAV one, UAV other) {
		return CoordUtil.distance(one.latitude, one.longitude, other.latitude, other.longitude, 'K') * 1000;
	}

	@Test
	public void launcherFleetReportsMovingPositions() throws Exception {
		BlockingQueue<Message> messages = Domain.read(Message.class);
		Launcher_Little.main(new String[0]);
		Map<Long, Object> firstPosition = new HashMap<Long, Object>();
		Map<Long, Boolean> moved = new HashMap<Long, Boolean>();
		// Stops once three drones have moved, or when no message comes for 10 s; json-simple
		// returns whole numbers as Long.
		for (Message message = Domain.next(messages); message != null && moved.size() < 3; message = Domain.next(messages)) {
			Object parsed = JSONValue.parse(new String(message.getContent()));
			if (parsed instanceof JSONObject && "location_update".equals(((JSONObject) parsed).get("operation"))) {
				JSONObject location = (JSONObject) parsed;
				Object position = location.get("latitude") + "," + location.get("longitude");
				Object first = firstPosition.putIfAbsent((Long) location.get("idSeq"), position);
				if (first != null && !first.equals(position)) {
					moved.put((Long) location.get("idSeq"), true);
				}
			}
		}
		// Exactly the three launched drones, ids 101 to 103, must have moved.
		assertEquals(Map.of(101L, true, 102L, true, 103L, true), moved);
	}

	@Test
	public void obeysRemoteCommands() throws Exception {
		UAV drone = new UAV(-23.0, -43.0, -23.0, -43.0, 201, "Commanded", UAVInternalStatus.STOPPED, 0);
		UAVCommand command = new UAVCommand();
		// The target is 0.001 degrees south, about 111 m away.
		command.goTo_lat = -23.001;
		command.goTo_log = -43.0;
		send(UAVCommandTypes.GOTO_POINT, drone, command);
		await(() -> drone.status == UAVInternalStatus.GOING_TO);
		double start = CoordUtil.distance(drone.latitude, drone.longitude, -23.001, -43.0, 'K') * 1000;
		for (int tick = 0; tick < 5; tick++) {
			drone.run();
		}
		// Five ticks close 10 m, which is 2 m a tick at the default speed of 10.
		assertEquals(start - 10, CoordUtil.distance(drone.latitude, drone.longitude, -23.001, -43.0, 'K') * 1000, 0.1);

		command.manual_direction = 90;
		command.manual_vel = 5;
		command.manual_altitude = 120;
		send(UAVCommandTypes.MANUAL, drone, command);
		// The altitude changing shows the MANUAL command was handled.
		await(() -> drone.altitude == 120);
		double latitude = drone.latitude, longitude = drone.longitude;
		drone.run();
		assertEquals(latitude, drone.latitude, 1e-9);
		// At speed 5 a tick moves 1 m due east and leaves latitude unchanged.
		assertEquals(coord.getOffsetLongitude(latitude, longitude, 1), drone.longitude, 1e-9);
	}

	@Test
	public void formsASwarmOfTheNearestAndFreesIt() throws Exception {
		double lat = -23.5, lng = -43.5;
		UAV leader = new UAV(lat, lng, lat, lng, 301, "Leader", UAVInternalStatus.STOPPED, 0);
		// Near is 20 m north, nearer 10 m east and far 40 m south of the leader; with 2 slaves
		// wanted, far stays free.
		UAV near = new UAV(coord.getOffsetLatitude(lat, 20), lng, lat, lng, 302, "Near", UAVInternalStatus.STOPPED, 0);
		UAV nearer = new UAV(lat, coord.getOffsetLongitude(lat, lng, 10), lat, lng, 303, "Nearer", UAVInternalStatus.STOPPED, 0);
		UAV far = new UAV(coord.getOffsetLatitude(lat, -40), lng, lat, lng, 304, "Far", UAVInternalStatus.STOPPED, 0);
		UAVCommand command = new UAVCommand();
		command.n_slaves = 2;
		send(UAVCommandTypes.NEW_LEADER, leader, command);
		await(() -> near.swarmStatus == UAVSwarmStatus.SLAVE && nearer.swarmStatus == UAVSwarmStatus.SLAVE);
		assertEquals(UAVSwarmStatus.LEADER, leader.swarmStatus);
		assertEquals(2, leader.nSlaves);
		assertEquals(301, near.leaderId);
		assertEquals(UAVSwarmStatus.FREE, far.swarmStatus);

		for (int tick = 0; tick < 10; tick++) {
			leader.run();
			near.run();
			nearer.run();
		}
		// After ten ticks each slave sits 50 m from the leader at opposite angles, 0 and 180
		// degrees, so the two are 100 m apart.
		assertEquals(50, metres(leader, near), 1);
		assertEquals(50, metres(leader, nearer), 1);
		assertEquals(100, metres(near, nearer), 1);

		// Releasing the leader also releases its slaves, whose leaderId returns to 0.
		send(UAVCommandTypes.BE_FREE, leader, command);
		await(() -> near.swarmStatus == UAVSwarmStatus.FREE && nearer.swarmStatus == UAVSwarmStatus.FREE);
		assertEquals(0, nearer.leaderId);
		assertEquals(UAVSwarmStatus.FREE, leader.swarmStatus);
	}
}
