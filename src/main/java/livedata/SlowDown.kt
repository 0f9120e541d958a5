/*
 * Queues source values in a channel and replays them from one coroutine with a pause after each.
 */
package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Shortest time a value stays before the next one is shown. */
private const val MIN_STATE_DURATION_MS = 300L

/**
 * Passes on every value of this LiveData in order, but holds each for at least
 * [MIN_STATE_DURATION_MS] so that quick state changes (loading, then loaded) don't flicker.
 */
fun <T> LiveData<T>.slowDown(scope: CoroutineScope): LiveData<T> {
    val result = MediatorLiveData<T>()
    // Unlimited capacity, so trySend never drops a value; a fast source builds a backlog that is
    // shown 300 ms apart.
    val values = Channel<T>(Channel.UNLIMITED)
    result.addSource(this) { values.trySend(it) }
    // The loop runs on the main thread, where setting result.value is allowed; it ends with scope,
    // and values still queued then are not shown.
    scope.launch(Dispatchers.Main.immediate) {
        for (value in values) {
            result.value = value
            // Example: values A, B and C arriving together appear at 0, 300 and 600 ms.
            delay(MIN_STATE_DURATION_MS)
        }
    }
    return result
}
