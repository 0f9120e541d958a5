/*
 * One shared MainScope, so coroutines launched on it run on the main dispatcher until the scope is
 * cancelled.
 */
package app.concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * Application-wide scope of the session tracker; it follows the activity states on the main thread.
 */
object AppScope {
    val scope: CoroutineScope = MainScope()
}
