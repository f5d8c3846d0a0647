// Stand-in for a renamed datatransport runtime internal: the ClientHealthMetricsStore the uploader factory casts to.
package eventstore;
public class ClientHealthMetricsStore {}
