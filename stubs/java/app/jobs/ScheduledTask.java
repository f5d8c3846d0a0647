// Stand-in for a renamed Play services measurement internal: DelayedRunnable, run on the main looper after a delay.
package app.jobs;
import android.os.Handler;
import android.os.Looper;
public abstract class ScheduledTask implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    public ScheduledTask(MeasurementHost host) {}
    public void schedule(long delayMillis) { handler.postDelayed(this, delayMillis); }
    public void cancel() { handler.removeCallbacks(this); }
}
