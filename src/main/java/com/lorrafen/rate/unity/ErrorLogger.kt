/*
 * Error callback for the dialog-state stream that logs the throwable at SEVERE, only while rate
 * logging is enabled.
 */
package com.lorrafen.rate.unity

import java.util.logging.Level
import ratelog.RateLog

class ErrorLogger() : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (RateLog.isEnabled) RateLog.logger.log(Level.SEVERE, "Error received in stream ERDialogStateChanged", throwable)
    }

    companion object {
        val instance = ErrorLogger()
    }
}
