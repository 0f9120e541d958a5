/*
 * Drives the consent flow by folding region, LAT, terms, GDPR and e-privacy updates into the next
 * ConsentInfo step. The first launch is gated on a cold-launch check, which turns true either when
 * the region arrives from the server or when a one-second timeout job finishes.
 * coldLaunchCheckPassedObservable then follows the persisted initialCheckPassed flag. Each
 * consent, region or LAT change pulses consentChanged and re-applies ad-tracking and Firebase
 * settings through updateIdentificationIds. finishConsent emits FINISH, which checkInitialConsent
 * turns into the persisted flag and one analytics event.
 */
package consent6

import activity.tracker.ActivityTracker
import adid.IdentificationHub
import analytics.Analytics
import app.consent3.ConsentLogger
import app.consent7.ConsentRepository
import app.consent7.ConsentState as ConsentStateRepo
import applies.AppliesProviderImpl
import applies.Region
import applies.VendorListSource
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import connection.ConnectionManager
import consent.gdpr.PrivacyConsentManager
import consent.gdpr.ConsentState as PrivacyConsentState
import consent.lat.LatProviderImpl as LatProvider
import consent.region.RegionProviders
import concurrency.ConsentScope
import gdprconsent.ConsentState as ConsentStateGdpr
import gdprconsent.GdprConsent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import privacy.consent.ConsentManager as PrivacyStorage
import util.ValueHolder
import session.LifecycleTracker
import java.util.concurrent.TimeUnit

internal class ConsentManager(
    val settings: InitialCheckRepository,
    val analytics: RegionProviders,
    val identifiers: IdentificationHub,
    val easyConsentStorage: ConsentRepository,
    val gdprStorage: GdprConsent,
    val privacyStorage: PrivacyStorage,
    val privacyState: PrivacyConsentManager,
    val regionDetector: AppliesProviderImpl,
    val adsData: LatProvider,
    sessionTracker: LifecycleTracker,
    val activityTracker: ActivityTracker,
    val connectionManager: ConnectionManager,
) {

    /**
     * Pending cold-launch timeout. It is cancelled when a server region arrives or appliesFlow
     * completes, and it is checked so that only one runs at a time.
     */
    var job: Job? = null

    /**
     * Stays empty until the cold-launch check resolves, and only true is pushed here; hasValue()
     * is what stops further timeout jobs from starting.
     */
    val coldLaunchCheckPassed = BehaviorSubject.create<Boolean>()
    /**
     * Pulse meaning consent-relevant state changed; consumed by consentInfoObservable.
     */
    val consentChanged = BehaviorSubject.create<Unit>()

    /**
     * Current e-privacy consent state, emitted once on subscription and again after each
     * privacyState update.
     */
    val consentStateObservable: Observable<PrivacyConsentState> =
        privacyState.updates
            .startWith(Unit)
            .map { privacyState.consentState }

    /**
     * skip(1) drops the first LAT and region emissions, since startWith already triggers the
     * initial read. Example: a region change and a consent update 50 ms apart yield one step
     * evaluation, and an unchanged step is not re-emitted.
     */
    val stepObservable: Observable<ConsentInfo> =
        Observable.merge(
            listOf(
                adsData.isLatEnabledObservable.skip(1).map { Unit },
                regionDetector.regionObservable.skip(1).map { Unit },
                // The terms page's choice moves the flow too (the first step asks for it).
                easyConsentStorage.updates,
                gdprStorage.updates,
                privacyStorage.updates,
                privacyState.updates
            )
        )
            .startWith(Unit)
            // Collapses changes arriving close together into one event
            .debounce(100L, TimeUnit.MILLISECONDS)
            .map { stepSubjectMapper() }
            .distinctUntilChanged()

    /**
     * Holds steps pushed explicitly; in this class only finishConsent writes to it.
     */
    val stepSubject = BehaviorSubject.create<ConsentInfo>()

    /**
     * The analytics modules' consent state, again on each consent change and each change of LAT,
     * region or CCPA consent: [AnalyticsStateMapper] builds it from the e-privacy decision of each
     * analytics service.
     */
    fun consentInfoObservable(): Observable<ConsentState> {
        // A single mapper is reused across emissions, and it reads the manager's live state each
        // time.
        val mapper = AnalyticsStateMapper(this)
        return Observable.merge(
            listOf(
                consentChanged,
                adsData.isLatEnabledObservable.map { Unit },
                regionDetector.regionObservable.map { Unit },
                privacyStorage.updates,
                privacyState.updates
            )
        )
            .map { mapper(ValueHolder(AnalyticsData.values().associateWith { privacyState.isAnalyticsAllowed(it) })) }
            .distinctUntilChanged()
            .map<ConsentState> { it }
    }

    /**
     * Waits for the first true cold-launch value, then switches to the persisted
     * initialCheckPassed flag and follows its changes.
     */
    val coldLaunchCheckPassedObservable: Observable<Boolean>
        get() = coldLaunchCheckPassed
            .filter {
                // A side effect inside the filter: every value reaching it also pulses
                // consentChanged, once per subscriber.
                consentChanged.onNext(Unit)
                it
            }
            .take(1)
            .flatMap { settings.initialCheckPassed.asObservable() }

    init {
        // Last appliesFlow state seen, so that repeated equal emissions don't redo the ID update.
        var lastRegionState: Any? = null
        regionDetector.appliesFlow
            .onEach { state ->
                if (state != lastRegionState) {
                    lastRegionState = state
                    updateIdentificationIds()
                }
            }
            .onCompletion { job?.cancel() }
            .launchIn(ConsentScope.scope)

        // Only while the initial check isn't persisted are the FINISH watcher and the
        // closed-screens event wired up.
        if (!settings.initialCheckPassed.get()) {
            checkInitialConsent()
        }

        // Session events start a one-second timeout only when the check is unresolved, the region
        // isn't from the server, and no timeout is already running.
        sessionTracker.asFlow()
            .filter { !coldLaunchCheckPassed.hasValue() }
            .onEach { }
            .filter { regionDetector.source != VendorListSource.SERVER }
            .filter { job?.isActive != true }
            .onEach {
                logColdLaunchTimeout(1000L)
                job = ConsentScope.scope.launch { ColdLaunchTimeoutSuspend(this@ConsentManager)() }
            }
            .launchIn(ConsentScope.scope)

        // A server-sourced region settles the check at once and cancels any pending timeout.
        regionDetector.regionObservable
            .filter { regionDetector.source == VendorListSource.SERVER }
            .subscribeBy {
                job?.cancel()
                coldLaunchCheckPassed.onNext(true)
            }

        regionDetector.regionObservable
            .skip(1)
            .distinctUntilChanged()
            .subscribeBy { updateIdentificationIds() }

        // startWith runs the ID update and the consentChanged pulse once immediately, then again
        // after each e-privacy update.
        privacyState.updates
            .startWith(Unit)
            .doOnNext { updateIdentificationIds() }
            .subscribeBy { consentChanged.onNext(Unit) }

        // Pulses consentChanged again once both the cold-launch check and the persisted flag are
        // true.
        waitForInitialStep()
            .subscribeBy(onComplete = { consentChanged.onNext(Unit) })

        adsData.isLatEnabledObservable
            .skip(1)
            .distinctUntilChanged()
            .subscribeBy { updateIdentificationIds() }

        // Wired only if the network is down at construction. combine needs a value from both
        // flows, and each later emission while connected calls detectRegion.
        if (!connectionManager.isNetworkAvailable) {
            // Retries region detection once the connection comes back
            connectionManager.availability
                .combine(regionDetector.appliesFlow) { connected, _ -> connected }
                .filter { it }
                .onEach { detectRegion().subscribe() }
                .launchIn(ConsentScope.scope)
        }

    }

    /**
     * Completes on the first true persisted flag after the cold-launch check; it never completes
     * while the flag stays false.
     */
    fun waitForInitialStep(): Completable =
        coldLaunchCheckPassedObservable
            .filter(StateIdentity)
            .firstElement()
            .ignoreElement()


    /**
     * True only for an EU region with GDPR consent UNKNOWN, when the network is up or the region
     * came from the server.
     */
    fun isGdprUnknownRegion(): Boolean = (
            regionDetector.region == Region.EU
                    && gdprStorage.getState() == ConsentStateGdpr.UNKNOWN
                    && (connectionManager.isNetworkAvailable
                    || regionDetector.source == VendorListSource.SERVER)
            )


    /**
     * Order matters. Example: terms accepted, EU, e-privacy UNKNOWN and network up gives
     * SHOW_ADS_CONSENT. The same case offline with a non-server region fails both later branches
     * and gives FINISH.
     */
    fun stepSubjectMapper(): ConsentInfo = when {

        easyConsentStorage.consentState == ConsentStateRepo.UNKNOWN -> {
            ConsentInfo.SHOW_EASY_CONSENT
        }

        privacyState.isEuRegion()
                && privacyState.consentState == PrivacyConsentState.UNKNOWN
                && (connectionManager.isNetworkAvailable
                || regionDetector.source == VendorListSource.SERVER) -> {
            ConsentInfo.SHOW_ADS_CONSENT
        }

        isGdprUnknownRegion() && !isInitialCheckPassed() -> {
            ConsentInfo.SHOW_ADS_CONSENT
        }

        else -> {
            ConsentInfo.FINISH
        }
    }


    /**
     * Before coldLaunchCheckPassed has a value, its value is null, so this returns false.
     */
    fun isInitialCheckPassed(): Boolean =
        settings.initialCheckPassed.get() && coldLaunchCheckPassed.value == true

    /** Starts the consent flow: the region is asked again (3 s at most) before the first step is read. */
    fun init(): Completable = detectRegion()

    /** Nothing is left to ask: the flow's next step is already its end. */
    fun isConsentNotRequired(): Boolean = stepSubjectMapper() == ConsentInfo.FINISH

    /**
     * Emitting FINISH is what lets checkInitialConsent persist initialCheckPassed.
     */
    fun finishConsent() {
        ConsentLogger.config { "[ConsentManager] final consent provided" }
        stepSubject.onNext(ConsentInfo.FINISH)
    }

    /**
     * Sets up two one-shot subscriptions. The first FINISH persists the flag, and the flag's first
     * later true sends one gdpr_screens_closed event; skip(1) drops the current value.
     */
    fun checkInitialConsent() {
        stepSubject
            .filter { it == ConsentInfo.FINISH }
            .firstElement()
            .subscribeBy {
                ConsentLogger.config { "[ConsentManager] initial check passed" }
                settings.initialCheckPassed.set(true)
            }

        settings.initialCheckPassed
            .asObservable()
            .skip(1)
            .filter { it }
            .firstElement()
            .subscribeBy {
                val builder = CustomEvent.Builder("gdpr_screens_closed")
                analytics.settings.onEvent(builder)
                Analytics.instance.track(builder.build())
            }
    }

    private fun logColdLaunchTimeout(timeout: Long) {
        ConsentLogger.info { "[ConsentManager] ColdLaunchAppliesTimeoutEvent($timeout)" }
    }

    /**
     * Gives up after 3 s and falls back to the current region, so the Completable still completes,
     * and the IDs are updated in both cases.
     */
    private fun detectRegion(): Completable {
        ConsentLogger.fine { "[ConsentManager] try detect region with timeout=3000ms" }
        return regionDetector.createSubscription()
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .onErrorReturn { regionDetector.region }
            .doOnSuccess { updateIdentificationIds() }
            .ignoreElement()
    }

    internal fun updateIdentificationIds() {
        if (regionDetector.source == VendorListSource.MANUAL
            && privacyState.consentState == PrivacyConsentState.UNKNOWN
        ) {
            // Region was detected manually & e-privacy consent state is unknown.
            ConsentLogger.config { "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown" }
            return
        }

        ConsentLogger.config {
            "[ConsentManager] Update identification IDs. Gdpr: ${gdprStorage.getState()}. Privacy: ${privacyState.consentState}"
        }

        // In the EU, each flag follows the per-service e-privacy decision; elsewhere both calls
        // get true regardless of consent.
        with(privacyState) {
            if (isEuRegion()) {
                identifiers.setLimitAdTracking(isAnalyticsAllowed(AnalyticsData.ADJUST))
                identifiers.setFirebaseCollection(isAnalyticsAllowed(AnalyticsData.FIREBASE))
            } else {
                identifiers.setLimitAdTracking(true)
                identifiers.setFirebaseCollection(true)
            }
        }
    }

}
