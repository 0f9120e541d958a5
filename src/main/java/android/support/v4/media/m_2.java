/*
 * Looks up a fixed availability channel, deletes the request_permission_channel that n_2.b
 * creates, and sets the battery-not-low constraint on a job.
 */
package android.support.v4.media;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;

public final class m_2 {
    public static NotificationChannel b(NotificationManager manager) {
        // Returns null if no channel with this id exists.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static void g(NotificationManager manager) {
        manager.deleteNotificationChannel("request_permission_channel");
    }

    public static void h(JobInfo.Builder builder, boolean value) {
        // When value is true, the job waits until the battery is not low.
        builder.setRequiresBatteryNotLow(value);
    }
}
