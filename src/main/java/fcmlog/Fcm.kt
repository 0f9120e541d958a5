/*
 * Lazy debug logging: the message lambda runs only when the module is enabled, so a disabled
 * module never builds the string.
 */
package fcmlog

import app.fcm.FcmModule
import java.util.logging.Level

/** The push module's debug lines (the token observer's), written through its module logger. */
internal object Fcm {
    fun d(message: () -> String) {
        if (FcmModule.MODULE.enabled) FcmModule.MODULE.logger.log(Level.FINE, message())
    }
}
