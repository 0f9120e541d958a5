/*
 * Builds the offline notification channel, colorizes notifications, creates bitmaps in a given
 * color space, and registers broadcast receivers with explicit export flags. The receiver helpers
 * differ only in the flag and in the receiver's host: flag 2 is RECEIVER_EXPORTED and flag 4 is
 * RECEIVER_NOT_EXPORTED. The channel from b has the id that h.b looks up.
 */
package android.support.v4.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;

import com.mbridge.msdk.out.LoadingActivity;

public final class i_2 {
    public static NotificationChannel b(int importance) {
        // The channel takes effect only once it is passed to
        // NotificationManager.createNotificationChannel, and importance uses the IMPORTANCE_
        // constants.
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static Intent c(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Registers the receiver as exported and also returns the first matching sticky intent, or
        // null.
        return context.registerReceiver(receiver, filter, 2);
    }

    public static Bitmap d(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
        return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
    }

    public static void i(Notification.Builder builder) {
        // Colorizing only shows for some notification kinds, such as foreground-service or
        // media-style ones that also set a color.
        builder.setColorized(true);
    }

    public static void j(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Non-exported, so only broadcasts from this app or the system reach the receiver.
        context.registerReceiver(receiver, filter, 4);
    }

    public static void l(LoadingActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // Same non-exported registration as j, but with the activity acting as the Context.
        activity.registerReceiver(receiver, filter, 4);
    }
}
