/*
 * Writes group advertisements, vehicle and inspector text, and private group messages to MySQL.
 * Each method looks up its insert SQL by key, prepares it on the BaseMySQL connection, binds
 * parameters by position and executes it. The statement sits in the shared pst_insert field, which
 * each call overwrites and closes in a finally block.
 */
package galleRen;

import br.com.tcm.mapquery.MapQuery;

import java.sql.PreparedStatement;
import java.util.Collection;

import lac.cnclib.sddl.message.ApplicationMessage;
import lac.cnclib.sddl.serialization.Serialization;
import lac.cnet.sddl.objects.GroupAdvertisement;
import lac.cnet.sddl.objects.PrivateMessage;

public class DataInserter {
	
	BaseMySQL dataAcess;
	PreparedStatement pst_insert = null;

	/**
	 * Opens the connection eagerly. A failure is only printed, and later calls retry because
	 * getConection reconnects when the connection is null or closed.
	 */
	public DataInserter(){
		dataAcess = new BaseMySQL();
		try {
			dataAcess.getConection();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	public void insetGroupAdvertisementData(GroupAdvertisement msg) throws ClassNotFoundException, Exception{
    	// Inserts one row per group id in the advertisement, each repeating the node, gateway and
    	// group type; an empty collection inserts nothing.
    	for (int group : (Collection<Integer>) msg.getGroupOperationCollection()){
			MapQuery mapQuery = new  MapQuery();
			String query = mapQuery.get("tb_inserts-insert_groupOperationCollection");
			
			pst_insert = dataAcess.getConection().prepareStatement(query);
			try {
				pst_insert.setString(1, msg.getNodeId().toString());
				pst_insert.setString(2, msg.getGatewayId().toString());
				pst_insert.setInt(3, msg.getGroupType());
				pst_insert.setInt(4, group);
				pst_insert.execute();
			} finally {
				pst_insert.close();
			}
    	}
	}
	
	/**
	 * Stores the given text as-is; ListenerService passes a UAV's toString().
	 */
	public void insertVehicle(String msg) throws ClassNotFoundException, Exception{
			MapQuery mapQuery = new  MapQuery();
			String query = mapQuery.get("tb_inserts-insert_vehicleRaw");
			
			pst_insert = dataAcess.getConection().prepareStatement(query);
			try {
				pst_insert.setString(1, msg);
				pst_insert.execute();
			} finally {
				pst_insert.close();
			}
    	}
	
	public void insertInspector(String msg) throws ClassNotFoundException, Exception{
		MapQuery mapQuery = new  MapQuery();
		String query = mapQuery.get("tb_inserts-insert_inspectorRaw");
		
		pst_insert = dataAcess.getConection().prepareStatement(query);
		try {
			pst_insert.setString(1, msg);
			pst_insert.execute();
		} finally {
			pst_insert.close();
		}
	}
	
	public void insertPrivateGroupMessage(PrivateMessage msg) throws ClassNotFoundException, Exception{
		MapQuery mapQuery = new  MapQuery();
		String query = mapQuery.get("tb_inserts-insert_PrivateGroupMessage");
		
		pst_insert = dataAcess.getConection().prepareStatement(query);
		try {
			pst_insert.setInt(1, msg.getGroupId());
			pst_insert.setInt(2, msg.getGroupType());

			// Decodes the payload back into an ApplicationMessage so that its content object's
			// text is saved instead of raw bytes.
			ApplicationMessage texto = (ApplicationMessage) Serialization.fromProtocolMessage(msg.getMessage());
			pst_insert.setString(3, texto.getContentObject().toString());

			pst_insert.execute();
		} finally {
			pst_insert.close();
		}
	}
}
