/*
 * Runs an action on the Android main thread, calling it directly when the caller is already on
 * that thread.
 */
package ads.mediation.max

import android.os.Looper
import java.util.concurrent.Callable

internal object MainThreadRunner {

    @JvmStatic
    fun runOnMainThread(action: () -> Unit) {
        // On any other thread, the action is wrapped in a Callable and passed to the chain below.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            // Schedule the action through a completable on the scheduler
            qy.f(Callable<Unit> {
                action.invoke()
            })
                .j(hy.a_2.a())
                .e()
        }
    }
}
