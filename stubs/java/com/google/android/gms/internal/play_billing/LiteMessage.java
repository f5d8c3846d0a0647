// Stand-in for protobuf-lite's message base, as used by the Play Billing library's log events.
package com.google.android.gms.internal.play_billing;

public abstract class LiteMessage implements Cloneable {
    LiteMessage copy() {
        try {
            return (LiteMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
