// Stand-in for a renamed Play services base internal: the once-per-process flag of the availability notification cancel.
package app.services;
public final class ServiceUtil {
    public static final java.util.concurrent.atomic.AtomicBoolean notificationsCancelled = new java.util.concurrent.atomic.AtomicBoolean();
}
