// Stand-in for a renamed Play services measurement internal: the upload service host.
package app.jobs;
public class ServiceHost {}
