/*
 * Runs as a completion action selected by kind. Kind 0 treats the target as the controller and
 * subscribes every adapter to both event relays, so one event can reach each adapter that accepts
 * it. Events from the alternate relay first pass through EventBundleAttacher. Any other kind
 * treats the target as a data deleter and only logs that events were removed.
 */
package app.analytics6

import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import app.analytics10.Logging
import registry.DataDeleterStub
import schedulers.AnalyticsSchedulers.RELAY_DISP

/** Registers the adapters for events, or reports that all events were removed */
internal class AnalyticsTask(private val target: Any, private val kind: Int) : Action {

    override fun run() {
        when (kind) {
            0 -> {
                // A target of the wrong type for the given kind fails here with a cast error.
                val handler = target as AnalyticsController
                for (adapter in handler.adapters) {
                    Logging.config { "Register ${adapter.service} adapter for events" }
                    handler.eventRelay
                        .observeOn(RELAY_DISP)
                        .filter { event -> adapter.accepts(event) }
                        .subscribeBy(onError = SevereErrorLogger, onNext = { event -> adapter.send(event) })
                    handler.eventRelayAlt
                        .observeOn(RELAY_DISP)
                        .filter { event -> adapter.accepts(event) }
                        .subscribeBy(onError = SevereErrorLoggerAlt, onNext = EventBundleAttacher(handler, adapter))
                }
            }
            else -> {
                val dataDeleter = target as DataDeleterStub
                dataDeleter.logger.info {
                    "[REG] All events are removed successfully"
                }
            }
        }
    }


}
