// Stand-in for a renamed Play services measurement internal: one log level of the measurement logger; writes to android.util.Log.
package app.jobs;
import android.util.Log;
public class LevelLogger {
    public final int priority;
    public LevelLogger(int priority) { this.priority = priority; }
    public void log(String msg) { Log.println(priority, "FA", msg); }
    public void log(String msg, Object a) { log(msg + ": " + a); }
    public void log(String msg, Object a, Object b) { log(msg + ": " + a + ", " + b); }
    public void logWithArg(String msg, Object a) { log(msg, a); }
    public void logWithTwoArgs(String msg, Object a, Object b) { log(msg, a, b); }
    public void logWithThreeArgs(String msg, Object a, Object b, Object c) { log(msg + ": " + a + ", " + b + ", " + c); }
}
