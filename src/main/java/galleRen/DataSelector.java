/*
 * Runs the replay queries for ListenerService. Each method looks up its select SQL by key, binds
 * the start period (and, for private messages, the group id) and returns the open ResultSet for
 * the caller to iterate. The PreparedStatement stays in the pst_select field and is replaced on
 * every call.
 */
package galleRen;

import br.com.tcm.mapquery.MapQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DataSelector {
	
	BaseMySQL dataAcess;
	PreparedStatement pst_select = null;

	/**
	 * A failed initial connection is only printed; getConection reopens it on the next query.
	 */
	public DataSelector(){
		dataAcess = new BaseMySQL();
		try {
			dataAcess.getConection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public ResultSet selectGroupAdvertisementDataFrom(String from) throws ClassNotFoundException, Exception{
		// Null only until executeQuery succeeds; on any failure the method throws instead of
		// returning it.
		ResultSet results = null;
		try{
			MapQuery mapQuery = new MapQuery();
			String query = mapQuery.get("tb_selects-select_groupOperationCollection");
			pst_select = dataAcess.getConection().prepareStatement(query);
			pst_select.setString(1, from);
			results = pst_select.executeQuery();
		} catch (Throwable e) {
			throw e;
		}
		return results;
	}
	
	public ResultSet selectVehicleDataFrom(String from) throws ClassNotFoundException, Exception{
		ResultSet results = null;
		try{
			MapQuery mapQuery = new MapQuery();
			String query = mapQuery.get("tb_selects-select_vehicleData");
			pst_select = dataAcess.getConection().prepareStatement(query);
			pst_select.setString(1, from);
			results = pst_select.executeQuery();
		} catch (Throwable e) {
			throw e;
		}
		return results;
	}
	
	public ResultSet selectInspectorDataFrom(String from) throws ClassNotFoundException, Exception{
		ResultSet results = null;
		try{
			MapQuery mapQuery = new MapQuery();
			String query = mapQuery.get("tb_selects-select_inspectorData");
			pst_select = dataAcess.getConection().prepareStatement(query);
			pst_select.setString(1, from);
			results = pst_select.executeQuery();
		} catch (Throwable e) {
			throw e;
		}
		return results;
	}
	
	public ResultSet selectPrivateGroupMessageDataFrom(String from, int groupId) throws ClassNotFoundException, Exception{
		ResultSet results = null;
		try{
			MapQuery mapQuery = new MapQuery();
			String query = mapQuery.get("tb_selects-select_PrivateGroupMessage");
			pst_select = dataAcess.getConection().prepareStatement(query);
			pst_select.setString(1, from);
			// Binds the group id as the second placeholder, after the period.
			pst_select.setInt(2, groupId);
			results = pst_select.executeQuery();
		} catch (Throwable e) {
			throw e;
		}
		return results;
	}
}
