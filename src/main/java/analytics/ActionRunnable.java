/*
 * Runs one deferred action picked by kind, casting target to the type that branch needs, so kind
 * and target must be paired correctly or a ClassCastException results.
 */
package analytics;

import app.async.Engagement;
import app.async.PendingCallback;
import app.async.Refresher;
import app.version.UiSettingsHolder;
import listeners.EngagementListener;
import persistence.TaskSink;

public final class ActionRunnable implements Runnable {
   public final int kind;
   public final Object target;

   public ActionRunnable(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      // kind 0 submits a bundle task, kind 1 refreshes, anything else notifies the engagement listener
      switch(this.kind) {
      case 0:
         ServiceBundle bundle = (ServiceBundle)this.target;
         // getClass() throws NullPointerException on a null bundle before any task is created.
         bundle.getClass();
         BundleTask task = new BundleTask(3, bundle);
         ((TaskSink)bundle.guard).submit(task);
         break;
      case 1:
         ((Refresher)this.target).refresh();
         break;
      default:
         // The holder's own target field must hold a PendingCallback, whose listener then receives
         // its engagement.
         PendingCallback callback = (PendingCallback)((UiSettingsHolder)this.target).target;
         ((EngagementListener)callback.listener).onCompleted((Engagement)callback.engagement);
      }

   }
}
