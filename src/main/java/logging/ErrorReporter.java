/*
 * Static-only: the private constructor blocks instances, and report logs the message at error
 * priority under the tag ErrorReporter.
 */
package logging;

import android.util.Log;

/** Reports a non-fatal fault of the chat screen to the log, without crashing the app. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String message) {
        Log.e("ErrorReporter", message);
    }
}
