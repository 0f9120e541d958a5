/*
 * Collects three unrelated platform wrappers: looking up one fixed notification channel, reading a
 * sticky broadcast, and setting how a view can take focus.
 */
package android.support.v4.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

final class e {
    public static NotificationChannel a(NotificationManager manager) {
        // Returns null when no channel with this id has been created.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static Intent c(Context context, IntentFilter filter) {
        // With a null receiver nothing is registered; the call only returns the current sticky
        // intent matching the filter, or null. Flag 4 is RECEIVER_NOT_EXPORTED.
        return context.registerReceiver(null, filter, 4);
    }

    public static void g(int focusableFlag, View view) {
        // The int form of setFocusable takes one of View's NOT_FOCUSABLE, FOCUSABLE or
        // FOCUSABLE_AUTO constants.
        view.setFocusable(focusableFlag);
    }
}
