// Stand-in for protobuf-lite's message builder (copy-on-write instance i, build a()).
package com.google.android.gms.internal.play_billing;

public final class v {
    public Object i;
    private boolean built;

    v(LiteMessage instance) {
        i = instance;
    }

    /** copyOnWrite: a built message stays unchanged, the builder goes on with a copy. */
    public void c() {
        if (built) {
            i = ((LiteMessage) i).copy();
            built = false;
        }
    }

    /** build */
    public Object a() {
        built = true;
        return i;
    }
}
