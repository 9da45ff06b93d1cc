/*
 * Runnable cleanup task: each run executes four delete queries looked up by key, binding the
 * retention value as their first parameter.
 */
package galleRen;

import br.com.tcm.mapquery.MapQuery;

import java.sql.PreparedStatement;

public class ClearTimer implements Runnable {
	String prazo;
	BaseMySQL dataAcess = new BaseMySQL();
	public ClearTimer(String desde) {
		this.prazo = desde;
	}
	@Override
	public void run()
	{
		System.out.println("Limpar base de dados desde " + prazo + " dias atr\ufffds.");
		MapQuery mapQuery = new MapQuery();
		for (String key : new String[] {"tb_deletes-delete_groupOperationCollection", "tb_deletes-delete_vehicleRaw",
				"tb_deletes-delete_inspectorRaw", "tb_deletes-delete_PrivateGroupMessage"}) {
			try {
				PreparedStatement pst_delete = dataAcess.getConection().prepareStatement(mapQuery.get(key));
				// The value is parsed for each statement, so a non-integer value makes every
				// delete fail and print separately.
				pst_delete.setInt(1, Integer.parseInt(prazo));
				pst_delete.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
