// Stand-in for a renamed Play services measurement internal: a queued callback runnable (kind, owner, argument).
package app.jobs;
public class QueuedTask implements Runnable {
    public final int kind;
    public final Object owner, argument;
    public QueuedTask(int kind, Object owner, Object argument) { this.kind = kind; this.owner = owner; this.argument = argument; }
    @Override public void run() {}
}
