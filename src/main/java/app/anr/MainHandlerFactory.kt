/*
 * Builds a new Handler on the main thread's Looper each time it is invoked.
 */
package app.anr

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {

    override fun invoke() = Handler(Looper.getMainLooper())
}
