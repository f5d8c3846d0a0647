/*
 * Value object holding the event store's size, batch, timeout and clean-up limits in final fields,
 * with equals, hashCode and toString covering all five.
 */
package eventstore;

public final class EventStoreConfig {
   /**
    * The constructor takes loadBatchSize 200, criticalSectionEnterTimeoutMs 10000,
    * maxBlobByteSizePerRow 81920 (80 × 1024), maxStorageSizeInBytes 10485760 (10 × 1024 × 1024)
    * and eventCleanUpAge 604800000. This parameter order differs from the field order, so
    * arguments must be matched by position.
    */
   public static final EventStoreConfig DEFAULT = new EventStoreConfig(200, 10000, 81920, 10485760L, 604800000L);
   public final long maxStorageSizeInBytes;
   public final int loadBatchSize;
   public final int criticalSectionEnterTimeoutMs;
   public final long eventCleanUpAge;
   public final int maxBlobByteSizePerRow;

   public EventStoreConfig(int loadBatchSize, int criticalSectionEnterTimeoutMs, int maxBlobByteSizePerRow, long maxStorageSizeInBytes, long eventCleanUpAge) {
      this.maxStorageSizeInBytes = maxStorageSizeInBytes;
      this.loadBatchSize = loadBatchSize;
      this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
      this.eventCleanUpAge = eventCleanUpAge;
      this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      boolean result;
      if (other == this) {
         result = same;
      } else if (other instanceof EventStoreConfig) {
         EventStoreConfig config = (EventStoreConfig)other;
         long otherMaxStorage = config.maxStorageSizeInBytes;
         long maxStorage = this.maxStorageSizeInBytes;
         // A difference in any one of the five fields makes the configs unequal; this must stay in
         // step with hashCode, which mixes the same five fields.
         if (maxStorage != otherMaxStorage || this.loadBatchSize != config.loadBatchSize || this.criticalSectionEnterTimeoutMs != config.criticalSectionEnterTimeoutMs || this.eventCleanUpAge != config.eventCleanUpAge || this.maxBlobByteSizePerRow != config.maxBlobByteSizePerRow) {
            same = false;
         }

         result = same;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      long maxStorage = this.maxStorageSizeInBytes;
      long cleanUpAge = this.eventCleanUpAge;
      // Each long is folded to an int by XORing its high and low halves. The fields are then
      // chained in the order equals compares them: start with h ^ 1000003, multiply by 1000003 and
      // XOR in the next field. Reordering the fields changes every hash.
      return (((((int)(maxStorage >>> 32 ^ maxStorage) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003 ^ (int)(cleanUpAge >>> 32 ^ cleanUpAge)) * 1000003 ^ this.maxBlobByteSizePerRow;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("EventStoreConfig{maxStorageSizeInBytes=");
      builder.append(this.maxStorageSizeInBytes);
      builder.append(", loadBatchSize=");
      builder.append(this.loadBatchSize);
      builder.append(", criticalSectionEnterTimeoutMs=");
      builder.append(this.criticalSectionEnterTimeoutMs);
      builder.append(", eventCleanUpAge=");
      builder.append(this.eventCleanUpAge);
      builder.append(", maxBlobByteSizePerRow=");
      builder.append(this.maxBlobByteSizePerRow);
      builder.append("}");
      return builder.toString();
   }
}
