/*
 * Suspends the producer's coroutine with a SyncLambda holding the continuation, registered as its
 * close handler, then runs block however the wait ends; calling from any job other than the
 * producer throws IllegalStateException.
 */
package app.channels

import app.anr.SyncLambda
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext

object ProducerUtils2 {

    @JvmStatic
    suspend fun awaitClose2(
        producer: ProducerScope2<*>,
        block: () -> Unit
    ) {
        if (coroutineContext[Job] !== producer) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val handler = SyncLambda(cont, 2)
                producer.invokeOnClose(handler)
            }
        } finally {
            block()
        }
    }
}
