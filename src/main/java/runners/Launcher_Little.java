package runners;

import Configs.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import main.UAV;
import main.UAVInternalStatus;

import utils.CoordUtil;
import utils.Path;
import utils.PathReader;

/**
 * Smaller launch with one ellipse drone plus one patrolling drone per route. IDs start at 101.
 */
public class Launcher_Little {
	
	static Properties definitions;
	private static String configFileName = "configurations.txt";
	public static CoordUtil CoordTool;
	private static AppConfig appConfig;
	
	
	public static void main(String [] args) throws IOException
	{
		//Loading configuration properties...
		definitions = new Properties();
		appConfig = new AppConfig();
		System.out.println("\nTrying to load configuration...\n");
		try (FileInputStream configFile = new FileInputStream(configFileName)) {
			definitions.load(configFile);
			// is_debuging must be present in the file. A null value throws here, and the
			// IOException handler does not catch it.
			if (definitions.getProperty("is_debuging").equalsIgnoreCase("true")){
				System.out.println(new StringBuilder("Is Debugging:\t").append(definitions.getProperty("is_debuging")).toString());
				System.out.println(new StringBuilder("Gateway IP:\t").append(definitions.getProperty("gateway_ip")).toString());
				System.out.println(new StringBuilder("Gateway Port:\t").append(definitions.getProperty("gateway_port")).toString());
				System.out.println(new StringBuilder("UAVs to emulate:\t").append(definitions.getProperty("n_uav_emulate")).toString());
				System.out.println(new StringBuilder("Launch point X:\t").append(definitions.getProperty("launch_point_x")).append(" (Longitude)").toString());
				System.out.println(new StringBuilder("Launch point Y:\t").append(definitions.getProperty("launch_point_y")).append(" (Latitude)").toString());
				System.out.println(new StringBuilder("Default Height:\t").append(definitions.getProperty("default_height")).append(" metros").toString());
				System.out.println(new StringBuilder("Topic:\t\t").append(definitions.getProperty("topic")).toString());
				System.out.println(new StringBuilder("DBhost:\t\t").append(definitions.getProperty("dbhost")).toString());
				System.out.println(new StringBuilder("DBport:\t\t").append(definitions.getProperty("dbport")).toString());
				System.out.println(new StringBuilder("DBuser:\t\t").append(definitions.getProperty("dbuser")).toString());
				System.out.println(new StringBuilder("DBpassword:\t").append("********").toString());
				System.out.println(new StringBuilder("UAV Names:\t").append(definitions.getProperty("uavnames")).toString());
				System.out.println(new StringBuilder("UAV Patrol routes:\t").append(definitions.getProperty("routes")).toString());				
				System.out.println(new StringBuilder("UAV Point of Interest:\t").append(definitions.getProperty("pois")).toString());
			}
			System.out.println("\n...Configuration loaded OK!\n");
		} catch (IOException ex) {
			throw ex;
		}
		
		//CoordTool
		CoordTool= new CoordUtil();
		
		//Loading possible UAV names
		List<String> UAVnames = new ArrayList<String>();
		String tmp;
		
		try {
			Scanner reader = new Scanner(new File(definitions.getProperty("uavnames")));
			// The do-while reads before checking, so an empty names file throws. The file needs at
			// least one token per drone created.
			do {
				tmp= reader.nextLine();
				StringTokenizer st = new StringTokenizer(tmp);
				while (st.hasMoreTokens()){ 
					UAVnames.add(st.nextToken());
				}
			} while (reader.hasNextLine());
			
			reader.close();
			
		} catch (FileNotFoundException fne){
			throw fne;
		}	
		
		//Init:
		double base_lat = -22.909715; 
		double base_log = -43.166251;
		int j = 0; 
		int k = 0;
		// Offsets start at the base point. The sign-flipping steps below give (0,0), (-10,0),
		// (10,-10) and onward, so starts never coincide.
		int tot_criados = 0;
		
		//Infos about paths to emulate
		ArrayList<Path> paths=PathReader.readFile(definitions.getProperty("routes"));
		int nUAVs_Patrolling = paths.size();
		
		int nUAVs_Elipsoide = 1;
		// The size must equal the total created below, because tot_criados indexes it across both
		// loops.
		Thread MinhasThreads[] = new Thread[nUAVs_Elipsoide+nUAVs_Patrolling];
		
		//Elipsoide
		for(int i = 0; i < nUAVs_Elipsoide; ++i){
			int offsetLat = j;
			int offsetLng = k;
			double offsetlat = Launcher_Little.CoordTool.getOffsetLatitude(base_lat, offsetLat);
			double offsetlng = Launcher_Little.CoordTool.getOffsetLongitude(base_lat, base_log, offsetLng);
			
			UAVInternalStatus setStatus = UAVInternalStatus.ELIPSOID;
			UAV drone = new UAV(offsetlat, offsetlng, offsetlat, offsetlng, 101 + tot_criados, UAVnames.get(tot_criados), setStatus, 0);
			MinhasThreads[tot_criados] = new Thread(drone);
			
			if (tot_criados%2 == 0){
				j = j+10;
			} else {
				k = k+10;
			}
			k = -k;
			j = -j;
			
			tot_criados++;
		}
		
		//PATROLING
		for(int i = 0; i < nUAVs_Patrolling; ++i){
			int offsetLat = j;
			int offsetLng = k;
			double offsetlat = Launcher_Little.CoordTool.getOffsetLatitude(base_lat, offsetLat);
			double offsetlng = Launcher_Little.CoordTool.getOffsetLongitude(base_lat, base_log, offsetLng);
			
			UAVInternalStatus setStatus = UAVInternalStatus.PATROLING;
			// i selects which patrol route this drone flies.
			UAV drone = new UAV(offsetlat, offsetlng, offsetlat, offsetlng, 101 + tot_criados, UAVnames.get(tot_criados), setStatus, i);
			MinhasThreads[tot_criados] = new Thread(drone);
			
			if (tot_criados%2 == 0){
				j = j+10;
			} else {
				k = k+10;
			}
			k = -k;
			j = -j;
			
			tot_criados++;
		}

		//It schedules "scheduleWithFixedDelay" to perform Ticks with a initial delay and a fixed time between each of them
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
		// This is integer division: 4 Hz gives 250 ms and 3 Hz gives 333 ms. A value of 0 throws
		// ArithmeticException, and anything above 1000 gives a delay of 0, which the executor
		// rejects.
		for(Thread t: MinhasThreads) {
			//Period in ms derived from the configured update frequency (Hz)
			executor.scheduleWithFixedDelay(t,10,1000/appConfig.hertzToUpdates, TimeUnit.MILLISECONDS);
		}
		
	}
}
