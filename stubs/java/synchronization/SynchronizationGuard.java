// Stand-in for the datatransport SynchronizationGuard type (renamed package synchronization); used only as a type.
package synchronization;

public class SynchronizationGuard {
}
