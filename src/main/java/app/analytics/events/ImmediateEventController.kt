/*
 * Sends each immediate event as soon as its id arrives. At construction it resets stored immediate
 * events and logs config changes. For each id from eventSource it runs ImmediateSendTask and
 * passes the code to ImmediateSendResultHandler in the same callback.
 */
package app.analytics.events

import androidx.annotation.WorkerThread
import app.ets.EtsSender
import app.ets2.AnalyticsLogHolder as Logger
import ets.config.EtsConfigManager
import java.util.logging.Level

internal class ImmediateEventController @WorkerThread constructor(
    sdkContext: EtsConfigManager,
    val eventSource: ImmediateEventSource,
    val database: EtsSender,
    val logger: Logger
) {
    val disposables = iy.d()

    init {
        // Catching Throwable keeps a failed reset from aborting construction, so the subscription
        // below is still made.
        try {
            database.eventStore.resetImmediateEvents()
        } catch (error: Throwable) {
            if (logger.enabled) {
                logger.delegate.log(Level.SEVERE, "[IMM] error on init, can't clean up immediate events")
            }
        }

        uy.g(sdkContext.observeConfigChanges(), { config ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[IMM] Config received: $config")
            }
        }, ny.a_2.d, ny.a_2.c).q()

        // Each event stored as immediate is sent on its own, on the io scheduler.
        disposables.a(eventSource.immediateEvents().observeOn(gz.a_2.c).subscribe { eventId ->
            ImmediateSendResultHandler(this, eventId)(ImmediateSendTask(this, eventId).call())
        })
    }
}
