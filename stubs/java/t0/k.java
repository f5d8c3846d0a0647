// Stand-in for GMS LocationRequestUpdateData (decompiler-named t0.k).
package t0;

import android.app.PendingIntent;
import android.os.IBinder;

public class k {
    public k(int operation, j_2 request, IBinder listener, PendingIntent intent, IBinder callback, IBinder fused) { }
}
