/*
 * Creates and starts a HandlerThread named AnrInterceptorThread before returning it.
 */
package app.anr

import android.os.HandlerThread

object WatchdogThreadFactory : () -> HandlerThread {

    override fun invoke() = HandlerThread("AnrInterceptorThread").also {
        it.start()
    }
}
