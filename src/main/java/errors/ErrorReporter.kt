/*
 * Writes non-fatal errors to logcat at error level, with their stack trace.
 */
package errors

import android.util.Log

/**
 * Reports a non-fatal error of the modules, so it is seen without crashing the app.
 */
object ErrorReporter {
    fun report(error: Throwable) {
        // A null message prints as the text null.
        Log.e("ErrorReporter", "Non-fatal error: ${error.message}", error)
    }
}
