/*
 * Adapts an OkHttp Callback to a suspended coroutine: a failure resumes it with the IOException,
 * and a response resumes it with the Response. If the coroutine has been cancelled by then,
 * CallCanceller cancels the call.
 */
package config.request

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ContinuationCallback(
    private val continuation: CancellableContinuation<Response>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        continuation.resumeWithException(e)
    }

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response, CallCanceller(call))
    }

    private class CallCanceller(private val call: Call) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            call.cancel()
        }
    }
}
