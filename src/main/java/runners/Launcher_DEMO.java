/*
 * Starts a demo fleet of emulated UAVs. It loads configurations.txt into static properties, reads
 * UAV names from the file named by uavnames, and reads patrol routes and points of interest
 * through PathReader. It then builds four DEMO_MODE UAVs, one ELIPSOID UAV, one PATROLING UAV per
 * route and one GOING_TO UAV per point of interest, spreading their start points around a fixed
 * base coordinate. Each UAV is wrapped in a Thread and handed to one single-threaded scheduler
 * that runs it again every 250 ms.
 */
package runners;

import java.awt.geom.Point2D;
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

public class Launcher_DEMO {
	
	/**
	 * Filled once in main; getProperty returns null for any key the file lacks.
	 */
	static Properties definitions;
	private static String configFileName = "configurations.txt";
	/**
	 * Offset calculator, created in main before the first UAV needs it.
	 */
	public static CoordUtil CoordTool;
	
	public static void main(String [] args) throws IOException
	{
		//Loading configuration properties...
		definitions = new Properties();
		System.out.println("\nTrying to load configuration...\n");
		try (FileInputStream configFile = new FileInputStream(configFileName)) {
			definitions.load(configFile);
			// If the is_debuging key is missing, getProperty returns null and this call throws
			// NullPointerException.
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
			// If the file cannot be read, startup stops here
			throw ex;
		}
		
		//CoordTool
		CoordTool= new CoordUtil();
		
		//Loading possible UAV names
		List<String> UAVnames = new ArrayList<String>();
		
		// Each whitespace-separated token in the names file becomes one name, in file order; names
		// are taken by creation count, so the file needs at least as many tokens as UAVs created,
		// or get throws IndexOutOfBoundsException.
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
		// j and k are the latitude and longitude offset arguments; after each UAV one grows by 10
		// and both flip sign, giving (0,0), (-10,0), (10,-10), (-20,10), (20,-20) for the first
		// five UAVs.
		int j = 0; 
		int k = 0;
		// Count of UAVs built so far; it indexes the thread array and the name list and sets the
		// numeric ID as 110 plus the count.
		int tot_criados = 0;
		
		//Infos about paths to emulate
		ArrayList<Path> paths=PathReader.readFile(definitions.getProperty("routes"));
		int nUAVs_Patrolling = paths.size();

		//this POI destinations for manual emulation
		ArrayList<Path> pois=PathReader.readFile(definitions.getProperty("pois"));
		int nUAVs_GoingTO = pois.size();
		
		int nUAVs_Demo = 4;
		int nUAVs_Elipsoide = 1;
		// Sized to the exact total, so the four loops fill every slot in order before scheduling.
		Thread MinhasThreads[] = new Thread[nUAVs_Demo+nUAVs_Elipsoide+nUAVs_GoingTO+nUAVs_Patrolling];
		
		//DEMO MODE
		for(int i = 0; i < nUAVs_Demo; ++i){
			double offsetlat = Launcher_DEMO.CoordTool.getOffsetLatitude(base_lat, j);
			double offsetlng = Launcher_DEMO.CoordTool.getOffsetLongitude(base_lat, base_log, k);
			
			UAVInternalStatus setStatus = UAVInternalStatus.DEMO_MODE;
			UAV drone = new UAV(offsetlat, offsetlng, offsetlat, offsetlng, 110 + tot_criados, UAVnames.get(tot_criados), setStatus, 0);
			MinhasThreads[tot_criados] = new Thread(drone);
			
			// The parity of the creation count picks which offset grows; negating both afterwards
			// moves the next UAV to the opposite side of the base.
			if (tot_criados%2 == 0){
				j = j+10;
			} else {
				k = k+10;
			}
			k = -k;
			j = -j;
			
			tot_criados++;
		}
		
		//Elipsoide
		for(int i = 0; i < nUAVs_Elipsoide; ++i){
			double offsetlat = Launcher_DEMO.CoordTool.getOffsetLatitude(base_lat, j);
			double offsetlng = Launcher_DEMO.CoordTool.getOffsetLongitude(base_lat, base_log, k);
			
			UAVInternalStatus setStatus = UAVInternalStatus.ELIPSOID;
			UAV drone = new UAV(offsetlat, offsetlng, offsetlat, offsetlng, 110 + tot_criados, UAVnames.get(tot_criados), setStatus, 0);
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
			double offsetlat = Launcher_DEMO.CoordTool.getOffsetLatitude(base_lat, j);
			double offsetlng = Launcher_DEMO.CoordTool.getOffsetLongitude(base_lat, base_log, k);
			
			UAVInternalStatus setStatus = UAVInternalStatus.PATROLING;
			// Passes i, which runs over the indexes of paths, where the other modes pass 0.
			UAV drone = new UAV(offsetlat, offsetlng, offsetlat, offsetlng, 110 + tot_criados, UAVnames.get(tot_criados), setStatus, i);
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
		
		//GOING TO destination
		for(int i = 0; i < nUAVs_GoingTO; ++i){
			double offsetlat = Launcher_DEMO.CoordTool.getOffsetLatitude(base_lat, j);
			double offsetlng = Launcher_DEMO.CoordTool.getOffsetLongitude(base_lat, base_log, k);
			
			UAVInternalStatus setStatus = UAVInternalStatus.GOING_TO;
			// Only the first point of each POI path is used; an empty path makes get(0) throw.
			ArrayList<Point2D.Double> poi=pois.get(i).getPoints();
			
			// Point y is passed as latitude and x as longitude, the same convention the debug
			// output states for the launch point.
			UAV drone = new UAV(offsetlat, offsetlng, poi.get(0).y, poi.get(0).x, 110 + tot_criados, UAVnames.get(tot_criados), setStatus, 0);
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
		
		// With one worker thread all UAV ticks run one after another; each Thread serves only as a
		// Runnable and is never started. A tick that throws stops that UAV's later ticks, and the
		// pool's non-daemon thread keeps the program alive after main returns.
		ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
		for(Thread t: MinhasThreads) {
			executor.scheduleWithFixedDelay(t,10,250, TimeUnit.MILLISECONDS);
		}
		
	}
}
