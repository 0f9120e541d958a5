package reporting

import app.plugins.UndeliveredErrors
import app.scheduler.InitCompletableImpl
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ReportCallback(private val callback: InitCompletableImpl.Emitter) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // When onError returns false, the emitter did not take the error, so it is reported as
        // undelivered.
        if (!callback.onError(e)) {
            UndeliveredErrors.report(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // Only a successful status completes; any other status fails with a generic error.
        if (response.isSuccessful) {
            response.close()
            callback.onComplete()
        } else {
            val error = Exception("Unsaved request")
            if (!callback.onError(error)) {
                UndeliveredErrors.report(error)
            }
        }
    }
}
