package app.startup

import android.content.Context
import sdklog.SdkLogHolder as SdkLog
import app.storage2.isDebuggable
import io.reactivex.exceptions.UndeliverableException

/**
 * Application error handler which logs the error.
 *
 */
class ErrorHandler(private val context: Context) : Function1<Throwable, Unit> {

    /**
     * Every RxJava error routed here is logged first.
     */
    override fun invoke(e: Throwable) {
        // In non-debuggable builds errors are only logged and never rethrown, so they do not reach
        // the thread's uncaught-exception handler.
        SdkLog.error(e) { e.message.orEmpty() }
        // Rethrow in debuggable builds, except for undeliverable exceptions.
        if (context.isDebuggable() && e !is UndeliverableException) {
            throw e
        }
    }
}
