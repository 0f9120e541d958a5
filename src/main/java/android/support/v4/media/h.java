/*
 * Wraps four calls: looking up the offline notification channel, setting a builder's group alert
 * behavior, turning Safe Browsing off for web settings, and setting audio-focus request value 2 on
 * a video player view.
 */
package android.support.v4.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.webkit.WebSettings;

import com.unity3d.services.ads.video.VideoPlayerView;

public final class h {
    public static NotificationChannel b(NotificationManager manager) {
        // Uses the same id as the channel built by i_2.b, and returns null until that channel is
        // registered with the manager.
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static void g(Notification.Builder builder, int alert) {
        // alert is one of Notification's GROUP_ALERT_ constants, which decide whether the group
        // summary or its children make the sound.
        builder.setGroupAlertBehavior(alert);
    }

    public static void h(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }

    public static void i(VideoPlayerView view) {
        view.setAudioFocusRequest(2);
    }
}
