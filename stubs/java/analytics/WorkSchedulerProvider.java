// Stand-in for a renamed datatransport runtime internal: the provider of the WorkScheduler that the uploader factory takes; used only as a type.
package analytics;

public interface WorkSchedulerProvider {
}
