package com.moloco.sdk.internal

import android.util.Log

/** Stand-in for the Moloco SDK's logger, on Android's log. */
object MolocoLogger {
    /** Whether the SDK's logs are printed; set by the app's test mode switch. */
    @Volatile
    var logEnabled: Boolean = false
        private set

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        logEnabled = enabled
    }

    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(tag: String, message: String, exception: Throwable? = null) {
        Log.e(tag, message, exception)
    }
}
