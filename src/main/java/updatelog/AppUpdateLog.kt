/*
 * Routes three short helpers to the module's logger, passing the message lambda unevaluated, and
 * an error only for warnings.
 */
package updatelog

import app.update2.AppUpdateModule
import java.util.logging.Level

/** The app-update module's log; messages are built only when the level passes. */
internal object AppUpdateLog {
    private val log = AppUpdateModule.instance

    fun d(message: () -> String) = log.log(Level.FINE, null, message)
    fun i(message: () -> String) = log.log(Level.INFO, null, message)
    fun w(error: Throwable, message: () -> String) = log.log(Level.WARNING, error, message)
}
