package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.AcmEvent
import com.moloco.sdk.acm.AcmTimers
import com.moloco.sdk.internal.MolocoLogger
import kotlin.system.exitProcess

/**
 * Uncaught exception handler. When the exception matches the service's filters, a crash_detected
 * metric is recorded and the exception is logged as an SDK crash; otherwise an app crash is logged.
 * The exception is then passed to the previous handler, or the process exits when there is none.
 */
internal class CrashHandler(
    private val service: CrashDetectorServiceImpl,
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, exception: Throwable) {
        // Attribution depends only on the service's filters, and the exception is logged only for
        // SDK crashes.
        val isFiltered = service.isFiltered(exception = exception)

        if (!isFiltered) {
            MolocoLogger.error("CrashHandlerService", "App Crashed")
        } else {
            AcmTimers.track(AcmEvent("crash_detected"))
            MolocoLogger.error("ErrorReportingApi", "SDK Crashed", exception)
        }

        // Delegating keeps the app's existing crash handling; without a previous handler the
        // process exits with status 2 instead of continuing.
        service.previousHandler?.uncaughtException(thread, exception)
            ?: let { exitProcess(2) }
    }
}
