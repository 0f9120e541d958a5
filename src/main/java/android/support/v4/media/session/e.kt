/*
 * One failure listener class that switches on kind; only kind 9 logs, so a failure under any other
 * kind is dropped silently.
 */
package android.support.v4.media.session

import com.google.android.gms.tasks.OnFailureListener
import fcmlogging.FcmLogs

/**
 * The program's packed failure listener under its short name, one [kind] per caller: 9 is the
 * push token fetch's (`push.fcm.FcmTokenObserver`), whose failure is only logged.
 */
internal class e(private val kind: Int) : OnFailureListener {
    override fun onFailure(error: Exception) {
        when (kind) {
            9 -> FcmLogs.logError("Fetching token failed", error)
        }
    }
}
