/*
 * Routes tracked events to four analytics adapters, gated by user consent and updated by fetched
 * config. track pushes each event into eventSubject, and the init block pairs it with its event
 * info and passes it on to eventRelay. AnalyticsTask subscribes each adapter to that relay only
 * after completion is finished by applyConfig and settings initialization completes, so consent
 * must be resolved before any adapter gets events. Later consent changes re-run applyConfig, and
 * each fetched config goes through ConfigUpdateHandler.
 */
package app.analytics6

import adjust.adapter.AdjustAdapter
import analytics.AnalyticsAdapter
import analytics.AnalyticsService
import analytics.EventConsumer
import android.content.Context
import android.os.Bundle
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventWithInfo
import com.lorrafen.fcm.FcmManager
import app.analytics5.AnalyticsConfigFactory
import config3.ConfigRepository
import consent6.ConsentState
import consent.SdkSettings
import coroutine.AnalyticsScope
import analytics.config.EventInfoConfigRepository
import app.analytics.eventcount.MlEventCountController
import io.reactivex.rxkotlin.subscribeBy
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.analytics10.Logging
import analytics.firebase.FirebaseAdapter
import relay.ComparablePublicRelay
import relay.ComparableRelay
import relay.Relay
import schedulers.AnalyticsSchedulers.RELAY_DISP
import app.serverevents.ServerEventsManager
import app.properties.AnalyticsComponentFactory
import analytics.facebook.FacebookAnalytics
import ets.EtsAdapter

/**
 * Top-level controller for analytics
 */
internal class AnalyticsController(
    context: Context,
    configRepository: ConfigRepository,
    internal val settings: SdkSettings,
    debugInfo: FcmManager,
    internal val storage: EventInfoConfigRepository,
    internal val configFlow: ServerEventsManager,
    internal val serverProperties: AnalyticsComponentFactory,
    internal val eventBus: MlEventCountController
) : EventConsumer {

    /**
     * Entry point for every event passed to track; its single subscriber in init does the
     * event-info lookup.
     */
    internal val eventSubject = Relay<AnalyticsEvent>(50)

    /**
     * Carries events with their info to the adapters; each adapter's own subscription filters them
     * with accepts.
     */
    internal val eventRelay = ComparablePublicRelay.create<EventWithInfo>(50)

    /**
     * Second delivery path; events reaching an adapter here first get that service's cached bundle
     * from eventCache through EventBundleAttacher.
     */
    internal val eventRelayAlt = ComparablePublicRelay.create<EventWithInfo>(50)

    // completed once the consent state has been applied to all adapters
    internal val completion = ComparableRelay<Unit>()

    /**
     * Kept as its own field so ConfigUpdateHandler can set its delegate; it is also one of the
     * adapters below.
     */
    internal val sessionStore = AdjustAdapter(context, debugInfo)

    /**
     * The ETS adapter's callback hands each event to EventStorageTask in AnalyticsScope, which
     * counts it only while the ML state is enabled.
     */
    internal val adapters: Set<AnalyticsAdapter> = setOf(
        sessionStore,
        EtsAdapter(context, { event ->
            AnalyticsScope.launch { EventStorageTask(this@AnalyticsController, event).run() }
        }),
        FirebaseAdapter(context),
        FacebookAnalytics(context),
    )

    internal val lock = ReentrantLock()

    /**
     * Extra bundle per service, merged into alternate-relay events by EventBundleAttacher; a
     * service with no entry gets its events unchanged.
     */
    internal val eventCache = LinkedHashMap<AnalyticsService, Bundle>()

    /**
     * Created only under the same condition isEnabled checks; otherwise it stays null.
     */
    internal var optionalRelays: ComparablePublicRelay<EventWithInfo>? =
        if (settings.isApplicable() && !settings.isRestricted()) ComparablePublicRelay.create(50) else null

    init {
        // catch sits before onEach, so it covers only failures of the fetch itself; after it the
        // flow ends and no further config is applied.
        configRepository.fetchConfig(AnalyticsConfigFactory())
            .catch { ConfigErrorHandler().handle(it) }
            .onEach(ConfigUpdateHandler(this)::handle)
            .launchIn(AnalyticsScope)
        // Only logs whether the event-info config loaded or failed.
        storage.disposables.subscribeBy(
            onError = { error -> Logging.severe(error) { error.message ?: "" } },
            onComplete = { Logging.config { "Event info config loaded" } }
        )
        // Each tracked event goes on to the adapters with its event info: a tagged event carries
        // its own, any other gets the one its name has in the event-info config; an event the
        // config does not name reaches no adapter.
        eventSubject
            .observeOn(RELAY_DISP)
            .subscribeBy(onError = SevereErrorLogger, onNext = { event ->
                val withInfo = event as? EventWithInfo ?: storage.eventInfo(event.name)?.let { EventWithInfo(event, it) }
                withInfo?.let(eventRelay::accept) ?: Logging.fine { "No event info for ${event.name}" }
            })
        // Adapter subscriptions wait for completion and then for settings initialization; before
        // both finish no adapter is subscribed to either relay.
        completion.ignoreElements()
            .andThen(settings.initialization())
            .observeOn(RELAY_DISP)
            .subscribe(AnalyticsTask(this, 0))
        val component = settings.component
        val consentManager = component.manager
        // startWith checks the current consent state at once; the first check that finds it
        // resolved triggers one applyConfig, e.g. two unresolved changes then a resolved one apply
        // on the third check, and if it never resolves nothing is applied here.
        consentManager.store.changes
            .startWith(Unit)
            .map { consentManager.isResolved() }
            .filter { it }
            .firstElement()
            .ignoreElement()
            .observeOn(RELAY_DISP)
            .subscribeBy(onComplete = { applyConfig(consentManager.state) })
        // Every later consent update re-applies the config, so applyConfig must tolerate running
        // many times.
        settings.observeConsent()
            .observeOn(RELAY_DISP)
            .subscribeBy(onNext = { applyConfig(it) })
        // Deletion requests from the consent manager run over this controller's adapters.
        component.manager.deleteUserDataProvider = DeleteUserDataProvider(this, context)
    }

    companion object {

        val AnalyticsController.isEnabled: Boolean
            get() {
                with(settings) { return isApplicable() && !isRestricted() }
            }

        /**
         * Applying an user-choices on analytics
         */
        fun AnalyticsController.applyConfig(state: ConsentState) {
            // An adapter counts as enabled only if the consent map holds true for its service; a
            // missing entry disables it.
            adapters.forEach { adapter ->
                val enabled = state.getConsentMap()[adapter.service] == true
                val service = adapter.service
                if (enabled) {
                    with(adapter) {
                        applyConsent(state)
                        initialize()
                        // enable() runs whether or not the message is logged, because also acts on
                        // the logging call's result.
                        if (!paused) Logging.config { "Re-enabling $service adapter" }.also { enable() }
                        Logging.fine { "Unpause $name" }
                        unpause()
                    }
                    return@forEach
                }
                with(adapter) {
                    // Only an adapter that initialized successfully or is paused is disabled;
                    // consent is applied in either case.
                    if (initState.get() == AnalyticsAdapter.InitState.INIT_SUCCESS || paused) {
                        Logging.config { "Disabling $service adapter" }.also { disable() }
                    }
                    applyConsent(state)
                }
            }
            // Finishing completion after the first pass releases the adapter subscriptions waiting
            // in init.
            completion.onComplete()
        }

    }

    /** Hands [event] to the ML event counter (the ETS adapter's listener). */
    suspend fun sendEvent(event: AnalyticsEvent) = EventStorageTask(this, event).run()

    override fun track(event: AnalyticsEvent) {
        Logging.fine { "${AnalyticsController::class.simpleName}: track($event)" }
        // Locking on the relay makes concurrent track calls enter it one at a time.
        synchronized(eventSubject) {
            eventSubject.accept(event)
        }
    }

}
