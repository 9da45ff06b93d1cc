package galleRen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * A generic connection class to help the connection to MySQL.
 */
public class BaseMySQL {

	private Connection conn;
	private final String DRIVER = "com.mysql.jdbc.Driver";
	private String ip = "127.0.0.1";
	private final String bd = "sddl_replay";
	private final String MySQL = "jdbc:mysql://";
	private boolean connected = false;
	
	public BaseMySQL(){
	}
	
	public BaseMySQL(String ip){
		this.ip = ip;
	}

	/**
	 * Creates a MySQL connection
	 * @return the connection
	 * @throws SQLException 
	 */
	public Connection getConection() throws SQLException
	{
		if (conn == null || conn.isClosed())
		{
			try
			{
				String dbMySQL = MySQL + ip + "/" + bd;
				Class.forName(DRIVER);
				conn = DriverManager.getConnection(dbMySQL, "sddl_dbmaster", "<DB_PASSWORD>");
				conn.setAutoCommit(true);
				connected = true;
			}
			catch (ClassNotFoundException ex)
			{
				throw new SQLException("JDBC Driver not find", ex);
			}
		}
		return conn;
	}


	/**
	 * Closes the MySQL connection
	 * @throws Exception 
	 */
	public void desconect() throws ClassNotFoundException, Exception
	{
		try
		{
			Class.forName(DRIVER);
			if (conn != null) conn.close();
			conn = null;
			connected = false;

		}
		catch (ClassNotFoundException ex)
		{
			throw new ClassNotFoundException("Driver JDBC Não encontrado");
		}
		catch (Exception ex)
		{
			throw new Exception("Falha ao desconectar no banco" + ex);
		}
	}
	
	/**
	 * Will Tells if the DB it's connected
	 * @return true once a connection has been opened
	 */
	public boolean isConected(){
		return connected;
	}


}
