/*
 * Loads settings from configurations.txt in the working directory into a Properties object that
 * other classes read through the public definitions field. When is_debuging is true, it echoes the
 * connection settings with the password masked and creates a timestamped development log file
 * through Logger.
 */
package dorsaLin;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

public class loggerConfigs {
	public Properties definitions = new Properties();
	public String logFileName;
	
	public loggerConfigs(){
		System.out.println("[Configuration.Class] Trying to load configuration...\n");
		// A missing or unreadable file becomes an UncheckedIOException, so construction fails
		// instead of leaving definitions empty.
		try (FileInputStream configFile = new FileInputStream("configurations.txt")) {
			definitions.load(configFile);

			// is_debuging must be present, because getProperty returns null otherwise and
			// equalsIgnoreCase would throw.
			if (definitions.getProperty("is_debuging").equalsIgnoreCase("true")) {
				// Showing DEV configs
				System.out.println("Is Debugging: " + definitions.getProperty("is_debuging"));
				
				System.out.println("DBhost: " + definitions.getProperty("dbhost"));
				System.out.println("DBport: " + definitions.getProperty("dbport"));
				System.out.println("DBuser: " + definitions.getProperty("dbuser"));
				System.out.println("DBpassword: ****");
				System.out.println("DDSserver: " + definitions.getProperty("ddsserver"));
				System.out.println("DDSport: " + definitions.getProperty("ddsport"));
			
			
				// initialize the Dev File
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd----HH-mm-ss");
				Date today = Calendar.getInstance().getTime();        
				String reportDate = df.format(today);
				
				// logFileName stays null unless debugging is on; a timestamp to the second gives
				// each run its own file.
				logFileName = "z_DevLog_"+reportDate+".txt";
				try{
						Logger log = new Logger();
						log.doLog(logFileName, "[Configuration.Class] Appending file...");
						System.out.println("[Configuration.Class] ...File Created OK!");
						System.out.println("[Configuration.Class] DevFile in use: " + getLogFileName());
				} catch(  Exception ex ){
						ex.printStackTrace();
				}
			}

		}catch (IOException ex){
			throw new UncheckedIOException(ex);
		}

		System.out.println("[Configuration.Class]...Configuration loaded OK!\n");
	}

	public String getLogFileName() {
		return logFileName;
	}
}
