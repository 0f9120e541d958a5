/*
 * A named logger with an error shortcut.
 */
package sdklog

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The SDK core's log (start-up, error handler). The application sets its level before the modules
 * start: everything in debuggable builds, nothing otherwise.
 */
object SdkLogHolder : Logger2("SdkModule", "com.lorrafen.sdk") {
    /**
     * Logs at SEVERE with the throwable; the message is passed as a lambda, not a built string.
     */
    fun error(throwable: Throwable, message: () -> String) = log(Level.SEVERE, throwable, message)
}
