// Stand-in for a renamed deltaDNA SDK internal: a refreshable worker.
package app.async;
public class Refresher {
    public void refresh() {}
}
