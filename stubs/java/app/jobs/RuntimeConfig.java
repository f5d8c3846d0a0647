// Stand-in for a renamed Play services measurement internal: the runtime config of the upload service.
package app.jobs;
public class RuntimeConfig {
    public ServiceHost host;
}
