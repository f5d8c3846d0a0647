// Stand-in for a renamed Play services tasks internal: the canceled-listener completion (lock and listener).
package app.tasks;
public class CanceledNotifier {
    public final Object lock = new Object();
    public Object listener;
}
