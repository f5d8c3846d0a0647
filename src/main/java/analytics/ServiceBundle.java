/*
 * Groups the event store, executor, work scheduler and synchronization guard in final fields;
 * ActionRunnable's kind 0 branch submits a BundleTask carrying the whole bundle through its guard.
 */
package analytics;

import java.util.concurrent.Executor;

import eventstore.EventStoreHandle;
import synchronization.SynchronizationGuard;

public final class ServiceBundle {
   public final EventStoreHandle storage;
   public final Executor executor;
   public final WorkScheduler scheduler;
   public final SynchronizationGuard guard;

   public ServiceBundle(Executor executor, EventStoreHandle storage, WorkScheduler scheduler, SynchronizationGuard guard) {
      this.executor = executor;
      this.storage = storage;
      this.scheduler = scheduler;
      this.guard = guard;
   }
}
