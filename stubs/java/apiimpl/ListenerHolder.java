// Stand-in for Play services' ListenerHolder: a listener, the looper it is called on, and its key.
package apiimpl;

import android.os.Looper;

public final class ListenerHolder {
    public final Looper looper;
    public final Object listener;
    public final ListenerKey key;

    public ListenerHolder(Looper looper, Object listener, String type) {
        this.looper = looper;
        this.listener = listener;
        key = new ListenerKey(listener, type);
    }
}
