// Stand-in for a renamed datatransport runtime internal: the scheduler configuration.
package analytics;
public class ServerConfig {}
