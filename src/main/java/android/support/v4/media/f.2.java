/*
 * Wraps four single-call platform settings: reading a color component, hiding a channel's badge,
 * requiring free storage for a job, and detecting unbuffered I/O in a thread policy.
 */
package android.support.v4.media;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.graphics.Color;
import android.os.StrictMode;

final class f {
    public static float a(Color color) {
        // Index 1 is the second component of the color's model, which is green when the model is
        // RGB.
        return color.getComponent(1);
    }

    public static void e(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void f(JobInfo.Builder builder) {
        // The job then does not run while the device reports low storage.
        builder.setRequiresStorageNotLow(true);
    }

    public static void g(StrictMode.ThreadPolicy.Builder builder) {
        // StrictMode then flags unbuffered I/O on whichever thread this policy is applied to.
        builder.detectUnbufferedIo();
    }
}
