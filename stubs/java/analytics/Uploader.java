// Stand-in for a renamed datatransport runtime internal: the Uploader built by the uploader factory.
package analytics;
import android.content.Context;
import backends.BackendRegistry;
import eventstore.ClientHealthMetricsStore;
import eventstore.EventStoreHandle;
import java.util.concurrent.Executor;
import synchronization.SynchronizationGuard;
import timing.Clock;
public class Uploader {
    public Uploader(Context context, BackendRegistry backendRegistry, EventStoreHandle store, WorkScheduler scheduler, Executor executor, SynchronizationGuard guard, Clock clock, Clock uptimeClock, ClientHealthMetricsStore healthMetricsStore) {}
}
