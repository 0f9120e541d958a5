/*
 * Holds one atomically swapped slot for the current deferred job, or null.
 */
package app.coroutines4

import kotlinx.coroutines.Deferred
import java.util.concurrent.atomic.AtomicReference

class SingleRunner<T> {

    val job: AtomicReference<Deferred<T>?> = AtomicReference(null)
}
