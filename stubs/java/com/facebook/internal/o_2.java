// Stand-in for an R8 API outline that registers a broadcast receiver with an export flag.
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
}
