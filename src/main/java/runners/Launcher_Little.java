/*
 * Starts a small emulated fleet: one ELIPSOID UAV plus one PATROLING UAV per route read through
 * PathReader. It loads configurations.txt, reads UAV names from the uavnames file, spreads start
 * points around a fixed base coordinate and numbers UAVs from 101. Each UAV is wrapped in a Thread
 * and run again and again by one single-threaded scheduler whose delay comes from the update rate
 * in AppConfig.
 */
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

public class Launcher_Little {
	
	static Properties definitions;
	private static String configFileName = "configurations.txt";
	public static CoordUtil CoordTool;
	/**
	 * Created at the start of main; only its hertzToUpdates value is read here, to set the tick
	 * delay.
	 */
	private static AppConfig appConfig;
	
	
	public static void main(String [] args) throws IOException
	{
		//Loading configuration properties...
		definitions = new Properties();
		appConfig = new AppConfig();
		System.out.println("\nTrying to load configuration...\n");
		try (FileInputStream configFile = new FileInputStream(configFileName)) {
			definitions.load(configFile);
			// A missing is_debuging key gives null here and throws NullPointerException.
			if (definitions.getProperty("is_debuging").equalsIgnoreCase("true")){
				System.out.println("Is Debugging:\t" + definitions.getProperty("is_debuging"));
				System.out.println("Gateway IP:\t" + definitions.getProperty("gateway_ip"));
				System.out.println("Gateway Port:\t" + definitions.getProperty("gateway_port"));
				System.out.println("UAVs to emulate:\t" + definitions.getProperty("n_uav_emulate"));
				System.out.println("Launch point X:\t" + definitions.getProperty("launch_point_x") + " (Longitude)");
				System.out.println("Launch point Y:\t" + definitions.getProperty("launch_point_y") + " (Latitude)");
				System.out.println("Default Height:\t" + definitions.getProperty("default_height") + " metros");
				System.out.println("Topic:\t\t" + definitions.getProperty("topic"));
				System.out.println("DBhost:\t\t" + definitions.getProperty("dbhost"));
				System.out.println("DBport:\t\t" + definitions.getProperty("dbport"));
				System.out.println("DBuser:\t\t" + definitions.getProperty("dbuser"));
				System.out.println("DBpassword:\t********");
				System.out.println("UAV Names:\t" + definitions.getProperty("uavnames"));
				System.out.println("UAV Patrol routes:\t" + definitions.getProperty("routes"));				
				System.out.println("UAV Point of Interest:\t" + definitions.getProperty("pois"));
			}
			System.out.println("\n...Configuration loaded OK!\n");
		} catch (IOException ex) {
			throw ex;
		}
		
		//CoordTool
		CoordTool= new CoordUtil();
		
		//Loading possible UAV names
		List<String> UAVnames = new ArrayList<String>();
		
		// Each whitespace-separated token becomes one name, in file order; the file needs at least
		// as many tokens as UAVs created.
		try {
			Scanner reader = new Scanner(new File(definitions.getProperty("uavnames")));
			// nextLine runs before any hasNextLine check, so an empty names file throws
			// NoSuchElementException.
			do {
				StringTokenizer st = new StringTokenizer(reader.nextLine());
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
		// j and k offset latitude and longitude; one grows by 10 per UAV and both flip sign, so
		// the first three UAVs get (0,0), (-10,0), (10,-10).
		int j = 0; 
		int k = 0;
		// Count of UAVs built so far; it indexes the thread array and the names and sets the ID as
		// 101 plus the count.
		int tot_criados = 0;
		
		//Infos about paths to emulate
		ArrayList<Path> paths=PathReader.readFile(definitions.getProperty("routes"));
		int nUAVs_Patrolling = paths.size();
		
		int nUAVs_Elipsoide = 1;
		Thread MinhasThreads[] = new Thread[nUAVs_Elipsoide+nUAVs_Patrolling];
		
		//Elipsoide
		for(int i = 0; i < nUAVs_Elipsoide; ++i){
			double offsetlat = Launcher_Little.CoordTool.getOffsetLatitude(base_lat, j);
			double offsetlng = Launcher_Little.CoordTool.getOffsetLongitude(base_lat, base_log, k);
			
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
			double offsetlat = Launcher_Little.CoordTool.getOffsetLatitude(base_lat, j);
			double offsetlng = Launcher_Little.CoordTool.getOffsetLongitude(base_lat, base_log, k);
			
			UAVInternalStatus setStatus = UAVInternalStatus.PATROLING;
			// Passes i, which runs over the indexes of paths, where the ellipse UAV gets 0.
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
		// Integer division: 4 Hz gives 250 ms and 3 Hz gives 333 ms; 0 Hz throws
		// ArithmeticException, and above 1000 Hz the delay becomes 0, which scheduleWithFixedDelay
		// rejects with IllegalArgumentException.
		for(Thread t: MinhasThreads) {
			//Period in ms derived from the configured update frequency (Hz)
			executor.scheduleWithFixedDelay(t,10,1000/appConfig.hertzToUpdates, TimeUnit.MILLISECONDS);
		}
		
	}
}
