// Stand-in for the datatransport WorkScheduler type (renamed package scheduling); used only as a type.
package scheduling;

public interface Scheduler {
}
