// Stand-in for the datatransport event-store row record, row id and batch id (renamed package records).
package records;

public class PersistedEventRecord {
    public final long id;
    public final long batchId;
    public PersistedEventRecord(long id, long batchId) { this.id = id; this.batchId = batchId; }
}
