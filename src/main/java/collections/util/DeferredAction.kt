/*
 * Wraps a captured value and a kind code as a zero-argument function. Kind 0 returns an iterator
 * over an Iterable. Kind 1 returns a Url's encoded path text. Any other kind logs a message,
 * drains and clears the controller's optional relay, then releases its inactive adapters.
 */
package collections.util

import analytics.AnalyticsAdapter
import app.analytics6.AnalyticsController
import app.analytics6.EventTimestampFixer
import billing.DispatchConsumer
import concurrency.SchedulerProvider
import io.ktor.http.Url
import java.util.logging.Level
import kotlin.jvm.internal.Lambda
import logging.Logging

// Runs one of several deferred actions on the captured value, selected by kind.
class DeferredAction(@JvmField val v: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            // Each branch casts v to the type its kind expects, so a mismatched pair throws
            // ClassCastException.
            0 -> (v as Iterable<*>).iterator()
            1 -> {
                // Encoded path: from the first '/' after "scheme://" up to '?' or '#'
                val url = v as Url
                // With no path segments, the empty string is returned without scanning the URL
                // text.
                if (url.pathSegments.isEmpty()) {
                    ""
                } else {
                    val baseLength = url.protocol.name.length + 3
                    val fullUrl = url.toString()

                    val start = fullUrl.indexOf('/', baseLength)
                    if (start == -1) {
                        ""
                    } else {
                        val end = fullUrl.indexOfAny(charArrayOf('?', '#'), start)
                        if (end == -1) {
                            fullUrl.substring(start)
                        } else {
                            fullUrl.substring(start, end)
                        }
                    }
                }
            }
            else -> {
                val log = Logging.log
                val level = Level.CONFIG
                if (log.isEnabled) {
                    log.logger.log(level, "Terms flow completed")
                }
                val controller: AnalyticsController = v as AnalyticsController

                // The fixer consumer subscribes before the relay completes, so it receives the
                // completion on the UI scheduler; nulling the relay afterwards makes later calls
                // skip both steps.
                controller.optionalRelay?.apply {
                    observeOn(SchedulerProvider.ui)
                        .subscribe(DispatchConsumer(EventTimestampFixer(controller), 5))
                }

                controller.optionalRelay?.onComplete()
                controller.optionalRelay = null

                // Only adapters whose isActive is false are released.
                controller.adapters
                    .filterNot(AnalyticsAdapter::isActive)
                    .forEach(AnalyticsAdapter::release)
            }
        }
    }
}
