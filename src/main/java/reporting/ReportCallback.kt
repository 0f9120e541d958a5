/*
 * Turns an OkHttp call result into a CompletableEmitter signal. A successful status completes the
 * emitter, while an I/O failure or an unsuccessful status errors it. The response is closed in
 * both branches. An error that the emitter can no longer accept goes to RxJava's global error
 * handler.
 */
package reporting

import io.reactivex.CompletableEmitter
import io.reactivex.plugins.RxJavaPlugins as UndeliveredErrors
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ReportCallback(private val callback: CompletableEmitter) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        if (!callback.tryOnError(e)) {
            UndeliveredErrors.onError(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // isSuccessful covers 2xx codes only, so a 404 takes the error branch.
        if (response.isSuccessful) {
            response.close()
            callback.onComplete()
        } else {
            response.close()
            val error = Exception("Unsaved request")
            if (!callback.tryOnError(error)) {
                UndeliveredErrors.onError(error)
            }
        }
    }
}
