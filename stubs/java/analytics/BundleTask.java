// Stand-in for a renamed datatransport runtime internal: the upload work submitted for a service bundle.
package analytics;
public class BundleTask implements Runnable {
    public final int kind;
    public final ServiceBundle bundle;
    public BundleTask(int kind, ServiceBundle bundle) { this.kind = kind; this.bundle = bundle; }
    @Override public void run() {}
}
