/*
 * Gates analytics events on configuration and consent. From construction on, it keeps the sender's
 * sendingEnabled flag updated from the combined config and consent streams. postEvent drops events
 * while the current config is disabled; otherwise each enricher sees the event before it is passed
 * on.
 */
package app.analytics.events

import consent6.ConsentManager2
import app.analytics3.EventEnricher
import app.ets.EtsEvent
import app.ets.EtsSender
import ets.config.EtsConfigManager
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.CoroutineScope
import app.logging2.Logger2

internal class EventRegistry(
    private val configHolder: EtsConfigManager,
    consentManager: ConsentManager2,
    private val eventSender: EtsSender,
    private val listeners: List<EventEnricher>,
    private val logger: Logger2,
    private val scope: CoroutineScope,
) {

    private val disposables = iy.d()
    private val eventSubject = hz.d<EtsEvent>()

    private val eventFlow = hz.f(hz.d<EtsEvent>())

    init {
        // combineLatest emits only once both sources have emitted, then again whenever either
        // changes, so sendingEnabled is left as it is until both are known.
        Observable.combineLatest(
            configHolder.observeIsEnabled(),
            consentManager.observeStatus().map(ConsentStatusMapper),
            EnabledStateCombiner(this)
        )
            .doOnNext { isEnabled -> eventSender.sendingEnabled.set(isEnabled) }
            .subscribe()
    }


    fun postEvent(event: EtsEvent) {

        if (!configHolder.currentConfig.isEnabled()) {
            logger.logInfo { "[REG] Event rejected: config disabled. Event name: ${event.eventName}" }
            return
        }

        listeners.forEach { it.enrich(event) }
        eventSubject.b(event)
    }


}
