/*
 * Turns a query cursor into a PersistedEventRecord that pairs the long in column 0 of the next row
 * with the batch id fixed at construction.
 */
package eventstore;

import android.database.Cursor;

import records.PersistedEventRecord;

public final class RowIdMapper implements CursorFunction {
   public final long batchId;

   public RowIdMapper(long batchId) {
      this.batchId = batchId;
   }

   @Override
   public final Object apply(Object input) {
      Cursor cursor = (Cursor)input;
      cursor.moveToNext();
      return new PersistedEventRecord(cursor.getLong(0), this.batchId);
   }
}
