/*
 * Holds one process-wide coroutine scope for consent work, on the Default dispatcher rather than
 * the main thread.
 */
package concurrency

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The scope the consent module collects its flows in (applies refreshes, region changes); one
 * failing collector doesn't cancel the others.
 */
object ConsentScope {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
