// Stand-in for a renamed deltaDNA SDK internal: the SDK database (image message cache and execution counts).
package app.async;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
public class CacheDatabase extends SQLiteOpenHelper {
    public CacheDatabase(Context context) { super(context, "com.deltadna.android.sdk", null, 1); }
    @Override public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ImageMessages (_id INTEGER PRIMARY KEY, Location TEXT, Name TEXT)");
        db.execSQL("CREATE TABLE etc_executions (VARIANT_ID INTEGER PRIMARY KEY, EXECUTION_COUNT INTEGER)");
    }
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    public void deleteEntry(long id) { getWritableDatabase().delete("ImageMessages", "_id = ?", new String[]{String.valueOf(id)}); }
    public long getExecutionCount(long variantId) {
        try (Cursor c = getReadableDatabase().query("etc_executions", new String[]{"EXECUTION_COUNT"}, "VARIANT_ID = ?", new String[]{String.valueOf(variantId)}, null, null, null)) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }
}
