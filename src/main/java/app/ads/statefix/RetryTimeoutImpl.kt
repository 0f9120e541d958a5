package app.ads.statefix

import connection.ConnectionManager
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import apptracking.ApplicationTracker as RetryConfig
import ads.coroutines.CoroutineScopes

/**
 * Provides timeouts for retry mechanism.
 * Resets the timeout when the connection state becomes true or status 101 is received.
 */
class RetryTimeoutImpl(
    strategy: List<Long>,
    connectionManager: ConnectionManager,
    retryConfig: RetryConfig
) {

    private val lock = ReentrantLock()

    /**
     * Index into strategy, kept within its bounds and guarded by lock.
     */
    private var currentIndex = 0

    /**
     * Retry timeouts. On change the current position moves to the same timeout in the new list,
     * or to the first larger one, or to the last one.
     */
    var strategy: List<Long> = strategy
        set(value) {
            // Equal lists keep the current position.
            if (field == value) return
            lock.withLock {
                // Example: at 5000 in [1000, 5000], switching to [2000, 8000] finds no 5000, so
                // moves to 8000; with [2000, 3000] it falls to the last, 3000.
                currentIndex = if (currentIndex == 0) {
                    0
                } else {
                    val currentTimeout = field[currentIndex]
                    value.indexOf(currentTimeout).takeIf { it >= 0 }
                        ?: value.indexOf(value.firstOrNull { it >= currentTimeout } ?: value.last())
                }
                field = value
            }
        }

    init {
        if (strategy.isEmpty()) {
            throw IllegalArgumentException("Retry Strategy can't be empty")
        }
        // Dropping the first value skips the current state on subscribe, so only later
        // reconnections reset.
        BooleanFilterFlow(connectionManager.availability.drop(1))
            .onEach { reset() }
            .launchIn(CoroutineScopes.defaultScope)
        // Status 101 restarts the sequence from the first timeout.
        IntFilterFlow(retryConfig.observeState(true))
            .onEach { reset() }
            .launchIn(CoroutineScopes.defaultScope)
    }

    /**
     * Picks the next timeout.
     * Uses the last timeout again once the strategy is exhausted.
     */
    fun nextTimeout(): Long = lock.withLock {
        // Example: with [1000, 5000], calls return 1000, 5000, 5000, and so on.
        strategy[currentIndex]
            .also {
                //Use last retry timeout again allowing endless loop
                if (currentIndex + 1 < strategy.size) {
                    currentIndex++
                }
            }
    }

    /**
     * The next call returns the first timeout again.
     */
    fun reset() {
        lock.withLock { currentIndex = 0 }
    }
}
