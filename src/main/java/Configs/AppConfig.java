package Configs;

public class AppConfig {
	public int hertzToUpdates = 5; // How many times it updates the positions of all UAVs
	public int squardonRay = 50; // Ray of the squardon
	public int nearest_limit = 10; // How many UAVs in the vision 
	public double TaxPrxPosSwarm = .5;
	public int minNtoCollect = 500; // minimum messages in loggers
	public int maxCepEventsToAnalyse = 10000;
	public int netDelay = 200; //in ms
}
