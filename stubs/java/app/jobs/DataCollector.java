// Stand-in for a renamed Play services measurement internal: the data collector and its engagement timer.
package app.jobs;
public class DataCollector {
    public final Timer timer = new Timer();
    public static class Timer { public long last; public void record(long time) { last = time; } }
}
