/*
 * Holds one EventConsumer whose track writes the event's text to the config logger at WARNING
 * level and sends nothing further.
 */
package parser

import analytics.EventConsumer
import com.lorrafen.analytics.event.AnalyticsEvent
import configlog.ConfigLog
import java.util.logging.Level

/**
 * Where config parse errors are reported. [analytics] writes each report to the config log
 * while the analytics pipeline is not in the build.
 */
internal class ParserErrorReporter {
    val analytics: EventConsumer = object : EventConsumer {
        override fun track(event: AnalyticsEvent) {
            ConfigLog.logger.log(Level.WARNING) { "Config parse error reported: $event" }
        }
    }
}
