// Stand-in for the Play Billing library's logging and response-bundle helpers.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class m_2 {
    /** priority of the library's log lines */
    public static int a = Log.VERBOSE;

    public static void d(String tag, String message) {
        Log.println(a, tag, message);
    }

    /** The response code of a service bundle: absent means OK, anything but an Integer is an error. */
    public static int a(Bundle bundle, String tag) {
        if (bundle == null) {
            d(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        d(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String c(Bundle bundle, String tag) {
        Object message = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }
}
