package com.ironsource.mediationsdk.logger

import android.util.Log

/** Stand-in for LevelPlay's adapter logs, on Android's log. */
enum class IronLog {
    ADAPTER_API, ADAPTER_CALLBACK;

    fun verbose(message: String) {
        Log.v(name, message)
    }

    fun error(message: String) {
        Log.e(name, message)
    }
}
