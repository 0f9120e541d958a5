package app.tasks2

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits for completion of the task without blocking a thread.
 *
 * This suspending function is cancellable.
 * If the [Task] is cancelled the function resumes with [CancellationException].
 */
suspend fun <T> Task<T>.await(): T {
    // An already finished task returns or throws at once, without suspending or adding a listener.
    if (isComplete) {
        val e = exception
        return if (e == null) {
            if (isCanceled) {
                throw CancellationException("Task $this was cancelled normally.")
            } else {
                @Suppress("UNCHECKED_CAST")
                result as T
            }
        } else {
            throw e
        }
    }

    // DirectExecutor runs the listener on whichever thread completes the task.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(DirectExecutor, TaskCompletionListener(cont))
    }
}
