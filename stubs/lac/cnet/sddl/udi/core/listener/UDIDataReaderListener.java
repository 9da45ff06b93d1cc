// Stand-in for the middleware's reader callback: called with each sample of a topic read.
package lac.cnet.sddl.udi.core.listener;

public interface UDIDataReaderListener<T> {
	void onNewData(T topicSample);
}
