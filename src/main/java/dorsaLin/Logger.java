/*
 * Appends a line to a named file, reopening it on each call; I/O failures print to standard error
 * instead of being thrown.
 */
package dorsaLin;

import java.io.FileWriter;
import java.io.IOException;

public class Logger {

	public void doLog(String fileName, String msg){
        try (FileWriter devLogFile = new FileWriter(fileName, true)){
                devLogFile.write( msg + "\n" );
        }catch( IOException ioe ){
                System.err.println( "[Logger.Class] IOException: " + ioe.getMessage() );
        }
	}
	
}
