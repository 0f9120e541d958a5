package consent6

import activity.tracker.ActivityTracker
import adid.IdentificationHub
import obdalio.ObdaLioManager
import analytics.Analytics
import app.consent3.ConsentLogger
import app.consent7.ConsentRepository
import app.consent7.ConsentStateRepo
import applies.AppliesProviderImpl
import applies.Region
import applies.VendorListSource
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import connection.ConnectionManager
import consent.gdpr.ItemCounter
import consent.gdpr.PrivacyConsentManager
import consent.gdpr.PrivacyConsentState
import consent.lat.LatProvider
import consent.region.RegionProviders
import coroutines.consentScope
import gdprconsent.ConsentProvider
import gdprconsent.ConsentStateGdpr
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
import privacy.PrivacyStorage
import device.memory.MemoryInfoProvider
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
    val settingsProvider: ObdaLioManager,
    val regionDetector: AppliesProviderImpl,
    val adsData: LatProvider,
    sessionTracker: LifecycleTracker,
    val activityTracker: ActivityTracker,
    val consent: ConsentManager2,
    val connectionManager: ConnectionManager,
) : ConsentComponents {

    var job: Job? = null

    /**
     * Set to true either by the one-second timeout or when the region arrives from the server.
     */
    val coldLaunchCheckPassed = BehaviorSubject.create<Boolean>()
    val consentChanged = BehaviorSubject.create<Unit>()

    val consentStateObservable: Observable<PrivacyConsentState> =
        privacyState.consentObservable
            .startWith(Unit)
            .map { privacyState.consentState() }

    /**
     * The LAT and region streams skip their first replayed value so they do not fire on subscribe.
     * startWith supplies the first computation instead, and distinctUntilChanged drops repeated
     * steps.
     */
    val stepObservable: Observable<ConsentInfo> =
        Observable.merge(
            listOf(
                adsData.latObservable.skip(1).map { Unit },
                regionDetector.regionObservable.skip(1).map { Unit },
                gdprStorage.gdprObservable,
                privacyStorage.privacyObservable,
                privacyState.consentObservable
            )
        )
            .startWith(Unit)
            // Collapses changes arriving close together into one event
            .debounce(100L, TimeUnit.MILLISECONDS)
            .map { stepSubjectMapper() }
            .distinctUntilChanged()

    val stepSubject = BehaviorSubject.create<ConsentInfo>()

    var adsBridge: MemoryInfoProvider = CompletableProvider()
    var completeBridge: MemoryInfoProvider = CompleteSource()

    override val preferences: ConsentProvider
        get() = gdprStorage
    override val consentSettings: ItemCounter
        get() = privacyState
    override val agreementSettings: ObdaLioManager
        get() = settingsProvider

    /**
     * Each access builds a new chain. The filter also signals consentChanged for every value,
     * false included. After the first true it switches to the persisted initial-check flag.
     */
    val coldLaunchCheckPassedObservable: Observable<Boolean>
        get() = coldLaunchCheckPassed
            .filter {
                consentChanged.onNext(Unit)
                it
            }
            .take(1)
            .flatMap { settings.initialCheckPassed.asObservable() }

    init {
        // Only an actual change of region state refreshes IDs. If the flow ends, any pending
        // timeout is cancelled.
        var lastRegionState: Any? = null
        regionDetector.regionFlow
            .onEach { state ->
                if (state != lastRegionState) {
                    lastRegionState = state
                    updateIdentificationIds()
                }
            }
            .onCompletion { job?.cancel() }
            .launchIn(consentScope)

        // Runs only until the persisted flag is set by the first FINISH step.
        if (!settings.initialCheckPassed.get()) {
            checkInitialConsent()
        }

        // Starts the timeout only while no cold-launch value exists, the region is not from the
        // server, and no timeout job is already active.
        sessionTracker.sessionFlow()
            .filter { !coldLaunchCheckPassed.hasValue() }
            .onEach { }
            .filter { regionDetector.getSource() != VendorListSource.SERVER }
            .filter { job?.isActive != true }
            .onEach {
                logColdLaunchTimeout(1000L)
                job = consentScope.launch { ColdLaunchTimeoutSuspend(this@ConsentManager)() }
            }
            .launchIn(consentScope)

        // A server-sourced region makes the timeout unnecessary, so it passes the check at once.
        regionDetector.regionObservable
            .filter { regionDetector.getSource() == VendorListSource.SERVER }
            .subscribeBy {
                job?.cancel()
                coldLaunchCheckPassed.onNext(true)
            }

        regionDetector.regionObservable
            .skip(1)
            .distinctUntilChanged()
            .subscribeBy { updateIdentificationIds() }

        // startWith forces one ID update and one consentChanged at construction.
        privacyState.consentObservable
            .startWith(Unit)
            .doOnNext { updateIdentificationIds() }
            .subscribeBy { consentChanged.onNext(Unit) }

        waitForInitialStep()
            .subscribeBy(onComplete = { consentChanged.onNext(Unit) })

        adsData.latObservable
            .skip(1)
            .distinctUntilChanged()
            .subscribeBy { updateIdentificationIds() }

        // Registered only when offline at construction. Each connected emission, including later
        // region changes, requests the region again.
        if (!connectionManager.isNetworkAvailable()) {
            // Retries region detection once the connection comes back
            connectionManager.connectionFlow()
                .combine(regionDetector.regionFlow) { connected, _ -> connected }
                .filter { it }
                .onEach { detectRegion().subscribe() }
                .launchIn(consentScope)
        }

    }

    fun waitForInitialStep(): Completable =
        coldLaunchCheckPassedObservable
            .filter(StateIdentity)
            .firstElement()
            .ignoreElement()


    /**
     * True only for the EU with GDPR consent unknown, and only when the network is up or the
     * region came from the server.
     */
    fun isGdprUnknownRegion(): Boolean = (
            regionDetector.getRegion() == Region.EU
                    && gdprStorage.gdprConsentState() == ConsentStateGdpr.UNKNOWN
                    && (connectionManager.isNetworkAvailable()
                    || regionDetector.getSource() == VendorListSource.SERVER)
            )


    /**
     * Branch order sets priority. Easy consent comes first, then the privacy prompt, then GDPR,
     * which is shown only before the initial check passes.
     */
    fun stepSubjectMapper(): ConsentInfo = when {

        easyConsentStorage.easyConsentState() == ConsentStateRepo.UNKNOWN -> {
            ConsentInfo.SHOW_EASY_CONSENT
        }

        privacyState.isApplies()
                && privacyState.consentState() == PrivacyConsentState.UNKNOWN
                && (connectionManager.isNetworkAvailable()
                || regionDetector.getSource() == VendorListSource.SERVER) -> {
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
     * Needs both the persisted flag and this session's cold-launch result.
     */
    fun isInitialCheckPassed(): Boolean =
        settings.initialCheckPassed.get() && coldLaunchCheckPassed.value == true

    fun finishConsent() {
        ConsentLogger.config { "[ConsentManager] final consent provided" }
        stepSubject.onNext(ConsentInfo.FINISH)
    }

    fun checkInitialConsent() {
        stepSubject
            .filter { it == ConsentInfo.FINISH }
            .firstElement()
            .subscribeBy {
                ConsentLogger.config { "[ConsentManager] initial check passed" }
                settings.initialCheckPassed.set(true)
            }

        // skip(1) drops the stored current value, so the event fires only on a later change to
        // true.
        settings.initialCheckPassed
            .asObservable()
            .skip(1)
            .filter { it }
            .firstElement()
            .subscribeBy {
                val builder = CustomEvent.Builder("gdpr_screens_closed")
                analytics.settings.fillParams(builder)
                Analytics.instance.track(builder.build())
            }
    }

    private fun logColdLaunchTimeout(timeout: Long) {
        ConsentLogger.info { "[ConsentManager] ColdLaunchAppliesTimeoutEvent($timeout)" }
    }

    private fun detectRegion(): Completable {
        ConsentLogger.fine { "[ConsentManager] try detect region with timeout=3000ms" }
        // A timeout or any error falls back to the current cached region, so this never fails. IDs
        // are refreshed either way.
        return regionDetector.requestRegion()
            .timeout(3000L, TimeUnit.MILLISECONDS)
            .onErrorReturn { regionDetector.getRegion() }
            .doOnSuccess { updateIdentificationIds() }
            .ignoreElement()
    }

    private fun updateIdentificationIds() {
        // With a manually chosen region and unknown privacy consent, the existing ID settings are
        // left untouched.
        if (regionDetector.getSource() == VendorListSource.MANUAL
            && privacyState.consentState() == PrivacyConsentState.UNKNOWN
        ) {
            // Region was detected manually & e-privacy consent state is unknown.
            ConsentLogger.config { "[ConsentManager] Skip IDs update: region was detected manually & e-privacy consent state is unknown" }
            return
        }

        ConsentLogger.config {
            "[ConsentManager] Update identification IDs. Gdpr: ${gdprStorage.gdprConsentState()}. Privacy: ${privacyState.consentState()}"
        }

        with(privacyState) {
            // Outside privacy scope, both identifiers are always enabled.
            if (isApplies()) {
                identifiers.setAdjustEnabled(isAnalyticsEnabled(AnalyticsData.ADJUST))
                identifiers.setFirebaseEnabled(isAnalyticsEnabled(AnalyticsData.FIREBASE))
            } else {
                identifiers.setAdjustEnabled(true)
                identifiers.setFirebaseEnabled(true)
            }
        }
    }

}
