// Stand-in for a renamed Play services measurement internal: the measurement service connector.
package app.jobs;
public class ServiceConnector {}
