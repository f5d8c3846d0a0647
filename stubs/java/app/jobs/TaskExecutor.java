// Stand-in for a renamed Play services measurement internal: the worker that runs prioritized tasks.
package app.jobs;
import java.util.concurrent.atomic.AtomicLong;
public class TaskExecutor {
    public static final AtomicLong nextIndex = new AtomicLong(Long.MIN_VALUE);
    public Object app;
}
