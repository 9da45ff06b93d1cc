package galleRen;

public class ClearTimer implements Runnable {
	String prazo;
	public ClearTimer(String desde) {
		this.prazo = desde;
	}
	@Override
	public void run()
	{
		System.out.println("Limpar base de dados desde " + prazo + " dias atr\ufffds.");
	}
}
