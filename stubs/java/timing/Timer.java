// Stand-in for a connection timer (renamed package timing).
package timing;

public class Timer {
    public boolean running;
    public synchronized void stop() { running = false; }
}
