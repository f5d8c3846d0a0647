// Stand-in for R8 API outlines that register broadcast receivers with an export flag.
package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class o_2 {
    /** API 33+: the billing receiver, which hears the store app, is exported. */
    public static Intent h(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    /** API 26+: an app-internal receiver. */
    public static Intent i(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return ReceiverRegistrar.registerReceiver(context, receiver, filter);
    }
}
