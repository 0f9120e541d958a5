/*
 * Feeds a completed Play services Task into a suspended coroutine. A failure resumes the coroutine
 * with the exception, a cancelled task cancels it, and otherwise it resumes with the result.
 */
package app.tasks2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

internal class TaskCompletionListener<T>(
    @JvmField val continuation: CancellableContinuation<T>
) : OnCompleteListener<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<T>) {
        val ex = task.exception
        // The exception is checked before isCanceled, so a task carrying an error always resumes
        // with that error.
        if (ex == null) {
            if (task.isCanceled)
                continuation.cancel(null)
            else
                continuation.resume(task.result as T)
        } else {
            continuation.resumeWithException(ex)
        }
    }
}
