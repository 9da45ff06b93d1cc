// Stand-in for the middleware's layer factory: each call gives a new layer on the relay.
package lac.cnet.sddl.udi.core;

public class UniversalDDSLayerFactory {
	public enum SupportedDDSVendors {
		OpenSplice
	}

	public static SddlLayer getInstance() {
		return new SddlLayer();
	}

	public static SddlLayer getInstance(SupportedDDSVendors vendor) {
		return new SddlLayer();
	}
}
