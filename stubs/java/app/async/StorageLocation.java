// Stand-in for a renamed deltaDNA SDK internal: the image cache location.
package app.async;
import android.content.Context;
import android.os.Environment;
import java.io.File;
public enum StorageLocation {
    INTERNAL, EXTERNAL;
    public boolean hasDirectory() { return this == INTERNAL || Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()); }
    public File getDirectory(Context context) { return this == INTERNAL ? context.getCacheDir() : context.getExternalCacheDir(); }
}
