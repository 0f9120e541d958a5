/*
 * Translates java.util.logging levels into the Android Log priorities that Logger2's logcat
 * handler prints with.
 */
package app.logging2

import android.util.Log
import java.util.logging.Level

object LogLevels {
    /**
     * The three finest levels all collapse to VERBOSE.
     */
    val levelMap = mapOf(
            Level.FINEST to Log.VERBOSE,
            Level.FINEST to Log.VERBOSE,
            Level.FINER to Log.VERBOSE,
            Level.FINE to Log.VERBOSE,
            Level.CONFIG to Log.DEBUG,
            Level.INFO to Log.INFO,
            Level.WARNING to Log.WARN,
            Level.SEVERE to Log.ERROR
    )
}
