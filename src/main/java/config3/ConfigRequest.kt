/*
 * Makes concurrent loads of one config share a single result. load runs the block in a coroutine
 * on the IO scope and every caller awaits the same CompletableDeferred. The mutex guards job and
 * deferred, and the launched coroutine takes it again before completing the deferred. forceNew
 * cancels the running job but keeps the pending deferred, so callers already waiting receive the
 * replacement's result. cancel fails the deferred with a CancellationException.
 */
package config3

import configlog.ConfigLogger
import coroutine.scope.CoroutineScopes
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConfigRequest<T : Any>(private val name: String) {

    private val mutex = Mutex()
    private var job: Job? = null
    /**
     * Shared result for all callers of load; it is replaced only once the previous one has
     * completed.
     */
    private var deferred: CompletableDeferred<T?>? = null

    /**
     * Cancel current config request
     */
    suspend fun cancel() {
        mutex.withLock {
            job?.apply {
                ConfigLogger.config { "$name cancel" }
                cancel()
            }
            // Completing a deferred that has already completed has no effect, so only callers that
            // are still waiting see this CancellationException.
            deferred?.completeExceptionally(CancellationException())
        }
    }

    /**
     * Start config request or do nothing if request is already running
     * @param block Config load function
     * @return Parsed config
     */
    suspend fun load(forceNew: Boolean, block: suspend () -> T?): T? {
        mutex.withLock {
            // If deferred is not completed yet - do nothing
            // We'll just wait for result
            if (deferred?.isCompleted == false && !forceNew) {
                ConfigLogger.config { "$name already loading. Ignore and wait for result" }
            } else {
                if (deferred?.isCompleted == false) {
                    ConfigLogger.config { "$name already loading. Cancel previous request" }
                    // The deferred is not recreated here, so callers already suspended in await
                    // get the result of the job launched next.
                    job?.cancelAndJoin()
                } else {
                    ConfigLogger.config { "$name start new config request" }
                    deferred = CompletableDeferred()
                }

                job = CoroutineScopes.ioScope.launch {
                    try {
                        val config = block()
                        mutex.withLock {
                            deferred?.complete(config)
                        }
                    } catch (e: Exception) {
                        ConfigLogger.config { "$name failed: ${e.message}" }
                        // A cancelled job leaves the deferred open, so a job launched by forceNew
                        // or by cancel can still settle it.
                        if (e is CancellationException) return@launch

                        mutex.withLock {
                            deferred?.completeExceptionally(e)
                        }
                    }
                }
            }
        }

        // This is read outside the lock, so after cancel the await below throws the
        // CancellationException.
        val current = deferred ?: throw CancellationException()
        return current.await()
    }

}
