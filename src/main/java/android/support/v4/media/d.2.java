/*
 * Groups three thin platform calls: loading dex code from a byte buffer into a class loader,
 * reading a channel's lights setting, and enqueuing a work item on a job scheduler.
 */
package android.support.v4.media;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

final class d {
    public static InMemoryDexClassLoader d(ByteBuffer buffer, ClassLoader parent) {
        // The buffer's remaining bytes are read as dex data, and class lookups go to the parent
        // loader first before the classes in the buffer.
        return new InMemoryDexClassLoader(buffer, parent);
    }

    public static void e(NotificationChannel channel) {
        channel.shouldShowLights();
    }

    public static void f(JobScheduler scheduler, JobInfo jobInfo, JobWorkItem jobWorkItem) {
        // Adds the work item to the queue of the job that jobInfo describes.
        scheduler.enqueue(jobInfo, jobWorkItem);
    }
}
