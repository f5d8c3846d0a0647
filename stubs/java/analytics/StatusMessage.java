// Stand-in for a renamed datatransport runtime internal: the Uploader built by the uploader factory.
package analytics;
import R.EventQueue;
import R.EventStoreHandle;
import android.content.Context;
import executors.ExecutorProvider;
import java.util.concurrent.Executor;
import scheduling.Scheduler;
import upload.Uploader;
public class StatusMessage {
    public StatusMessage(Context context, Scheduler scheduler, EventStoreHandle store, ServerConfig config, Executor executor, Uploader uploader, ExecutorProvider clock, ExecutorProvider uptimeClock, EventQueue queue) {}
}
