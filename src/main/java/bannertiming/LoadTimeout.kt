/*
 * Keeps one start mark on the monotonic elapsedRealtime clock, set at construction and moved by
 * reset.
 */
package bannertiming

import android.os.SystemClock

/** Measures a banner load from its start, for the loaded-ad analytics event. */
class LoadTimeout {
    private var startedAt = SystemClock.elapsedRealtime()

    /** Restarts the measure, as if the load had begun [elapsedMillis] ago. */
    fun reset(elapsedMillis: Long) {
        // For example, reset(500) makes elapsedMillis read about 500 at once.
        startedAt = SystemClock.elapsedRealtime() - elapsedMillis
    }

    val elapsedMillis: Long
        get() = SystemClock.elapsedRealtime() - startedAt
}
