/*
 * MainScope pairs a supervisor job with the main dispatcher, so postponed work runs on the UI
 * thread.
 */
package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Scope of the activity tracker's postponed notifications; they run on the main thread, as the
 * lifecycle callbacks do.
 */
object TrackerScopes {
    val scope: CoroutineScope = MainScope()
}
