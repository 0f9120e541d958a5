/*
 * Builds the request_permission_channel that m_2.g deletes, returns a fixed instant, and sets the
 * storage-not-low constraint on a job.
 */
package android.support.v4.media;

import android.app.NotificationChannel;
import android.app.job.JobInfo;

import java.time.Instant;

public final class n_2 {
    public static NotificationChannel b() {
        // Importance 3 is IMPORTANCE_DEFAULT, and the id and the visible name are the same string.
        return new NotificationChannel("request_permission_channel", "request_permission_channel", 3);
    }

    public static Instant e() {
        // -1 ms is one millisecond before the Unix epoch.
        return Instant.ofEpochMilli(-1L);
    }

    public static void h(JobInfo.Builder builder, boolean value) {
        builder.setRequiresStorageNotLow(value);
    }
}
