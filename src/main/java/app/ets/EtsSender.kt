/*
 * Holds the event, session and time sources, and keeps sending off until initialization finishes
 * and ETS consent is first granted.
 */
package app.ets

import event.batch.CountingEventDao
import app.ets2.AnalyticsLogHolder as SdkLogger
import app.json.JsonHolder
import consent.SdkSettings as ServiceModule
import serverconnection.SdkConfig
import java.util.concurrent.atomic.AtomicBoolean

internal class EtsSender(
    val eventStore: CountingEventDao,
    val sessionStore: JsonHolder,
    val timeSource: SdkConfig,
    serviceModule: ServiceModule,
    val logger: SdkLogger
) {

    val sendingEnabled = AtomicBoolean(false)

    init {
        // Sending gets enabled once the ETS-enabled stream completes
        val settingsUpdates = serviceModule.initialization()
        // Only the first state that passes EtsEnabledFilter matters; its value is dropped, so the
        // chain just completes.
        val etsEvents = serviceModule.observeConsent().filter { EtsEnabledFilter(it) }.firstElement().ignoreElement()
        // If either stream errors, the error is logged and sendingEnabled stays false.
        settingsUpdates.andThen(etsEvents)
            .subscribe(DeferredAction(this, 0)::run) { error -> logger.error(error) { "sendingEnabled: ${error.message}" } }
    }
}
