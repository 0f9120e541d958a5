/*
 * Gives default-config helpers the app Context, a probe for whether a named asset can be opened,
 * and a shared way to log a severe config error and send it to the error reporter.
 */
package config3

import android.content.Context
import ee.Loggers
import java.io.IOException
import java.io.InputStream
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import errors.ErrorReporter

internal class ConfigDefault(
    val context: Context,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

    /**
     * Check if we have given asset
     */
    fun assetExists(filename: String): Boolean {
        // Opening the asset is the existence test: an IOException from open returns false at once,
        // and otherwise the probe stream is closed straight away.
        val stream: InputStream? = try {
            context.assets.open(filename)
        } catch (e: IOException) {
            return false
        }
        stream?.close()
        return true
    }

    companion object {
        fun reportError(logMessage: String) {
            Loggers.configLogger.log(Level.SEVERE) { logMessage }
            ErrorReporter.report(IllegalStateException("ConfigModule. $logMessage"))
        }
    }
}
