// Stand-in for a renamed Play services internal: a unit of deferred work.
package app.work;
public class WorkItem {
    public void perform() {}
}
