package app.ads.banner

import app.logging2.Logger2
import java.util.logging.Level

/**
 * Shared logger object; the display name and id are passed to Logger2 unchanged.
 * The ads module's one logger: callers also name it AdsLog or AdsLogging.instance.
 */
internal object AdsLogging : Logger2(
    "EasyBanner",
    "com.lorrafen.ads.banner"
) {

    val instance: AdsLogging get() = this

    fun d(message: String) = log(Level.FINE) { message }
    fun i(message: String) = log(Level.INFO) { message }
    fun v(message: () -> String) = log(Level.FINEST, null, message)
    fun d(message: () -> String) = log(Level.FINE, null, message)
    fun i(message: () -> String) = log(Level.INFO, null, message)
    fun w(message: () -> String) = log(Level.WARNING, null, message)
    fun e(throwable: Throwable? = null, message: () -> String) = log(Level.SEVERE, throwable, message)
}
