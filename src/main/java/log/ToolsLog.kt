/*
 * A single logger object with one helper, d, which passes the message lambda at FINE without a
 * throwable.
 */
package log

import app.logging2.Logger2
import java.util.logging.Level

/**
 * The ads manager's own logger (its init states, the ANR interceptor); callers also name it
 * Logger. AdsManager switches it off for the whole process when it starts.
 */
internal object ToolsLog : Logger2("AdsManagerTools", "com.lorrafen.ads.tools") {
    fun d(message: () -> String) = log(Level.FINE, null, message)
}

internal typealias Logger = ToolsLog
