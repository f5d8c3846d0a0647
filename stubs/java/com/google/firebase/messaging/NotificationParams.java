// Stand-in for Firebase Messaging's notification-params check (NotificationParams.isNotification).
package com.google.firebase.messaging;

import android.os.Bundle;

public final class NotificationParams {
    /** Whether the message data carries a display notification ("gcm.n.e" = "1", old or new prefix). */
    public static boolean isNotification(Bundle data) {
        return "1".equals(data.getString("gcm.n.e")) || "1".equals(data.getString("gcm.notification.e"));
    }
}
