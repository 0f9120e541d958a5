/*
 * Creates channels from a caller-given id, name and importance, and registers receivers: e uses
 * flag 4, which keeps the receiver non-exported, while k uses flag 2, which exports it to other
 * apps.
 */
package android.support.v4.media;

import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import receivers.LambdaReceiver;

public final class j_2 {
    public static NotificationChannel d(int importance, String channelId, String channelName) {
        // The importance comes first here, unlike in the constructor, which takes it last.
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static Intent e(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Returns the first sticky intent matching the filter, or null when there is none.
        return context.registerReceiver(receiver, filter, 4);
    }

    public static void j() {
    }

    public static void k(Context context, LambdaReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 2);
    }
}
