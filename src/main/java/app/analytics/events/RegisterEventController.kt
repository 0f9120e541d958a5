/*
 * Gates incoming events on two flags, config enabled and consent, which subscriptions made in init
 * keep current and which the state check combines into active. Accepted events are enriched and
 * then stored. Immediate ids pass through a relay that this class exposes as its
 * ImmediateEventSource.
 */
package app.analytics.events

import analytics.AnalyticsService
import app.analytics3.EventEnricher
import app.ets.EtsEvent
import app.ets.EtsSender
import app.ets2.AnalyticsLogHolder
import consent.SdkSettings
import coroutine.AnalyticsScope
import ets.config.EtsConfigManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The ETS tracker's event controller: an event it is given is enriched by the tracker's enrichers
 * and stored in the batch ([RegisterEventFunction]), while the ETS config is enabled and the user
 * consented to ETS ([ControllerStateLogger]); stored immediate events go on to [registry].
 * [enabled] turns true once the controller is started (the tracker waits for it).
 */
internal class RegisterEventController(
    private val config: EtsConfigManager,
    settings: SdkSettings,
    val sender: EtsSender,
    private val enrichers: List<EventEnricher>,
    val logger: AnalyticsLogHolder,
    val enabled: MutableStateFlow<Boolean>,
) : ImmediateEventSource {

    /** The registry of immediate events: this controller hands their ids on. */
    val registry: RegisterEventController get() = this

    private val immediateIds = hz.d<Long>()
    private val register = RegisterEventFunction(this)
    private val stateCheck = ControllerStateLogger(this)

    /**
     * Volatile because the subscription callbacks may write these flags on other threads while
     * sendEvent reads active.
     */
    @Volatile
    private var configEnabled = false

    @Volatile
    private var consentGiven = false

    @Volatile
    private var active = false

    init {
        // Each source recomputes active from both flags, so the latest update from either side
        // decides.
        config.observeIsEnabled().subscribe { configEnabled = it; active = stateCheck(configEnabled, consentGiven) }
        settings.observeConsent().subscribe {
            // Only the consent entry for this service counts.
            consentGiven = it.isConsentGiven(AnalyticsService.ETS)
            active = stateCheck(configEnabled, consentGiven)
        }
        // Launched last, so both subscriptions are in place before the start coroutine runs.
        AnalyticsScope.launch { StartRegisterCoroutine(this@RegisterEventController).invoke() }
    }

    fun sendEvent(event: EtsEvent) {
        // Rejected events are logged and dropped, not queued for later.
        if (!active) {
            logger.info { "[REG] Event rejected: config disabled or no consent. Event name: ${event.eventName}" }
            return
        }
        // Enrichers add their params in list order before the event is stored.
        enrichers.forEach { it.enrich(event) }
        (register(event) as gy.b).subscribe()
    }

    fun sendImmediate(eventId: Long) = immediateIds.b(eventId)

    override fun immediateEvents(): gy.n_2<Long> = immediateIds
}
