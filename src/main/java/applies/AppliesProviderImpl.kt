/*
 * Keeps the answer to whether consent rules apply, and for which region, and refreshes it whenever
 * the session tracker reports state 101. refresh() sets appliesFlow to Loading, runs an
 * AppliesRequest on the io scheduler, parses the reply and publishes Successful or Failed. On
 * success it also stores source SERVER, the region, the server vendor list version and format
 * version 3. refreshGuard lets one refresh run at a time and is released in both callbacks.
 * createSubscription chains a refresh, a wait on that guard and a read of the stored region.
 */
package applies

import adid.Identification
import app.consent3.ConsentLogger
import bitset.ReadinessGate
import concurrency.ConsentScope
import gdprconsent.ConsentStorage
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import io.reactivex.subjects.PublishSubject
import preferences.PreferenceProperty
import session.LifecycleTracker

class AppliesProviderImpl(
    val sessionTracker: LifecycleTracker,
    settings: ConsentConfig,
    val gdprConsentSettings: ConsentStorage,
    val appInfo: Identification,
    val environment: ConsentResponseParser
) : AppliesProvider, RegionProvider {

    /**
     * refresh() claims its ready flag with compareAndSet and only the success and error callbacks
     * reset it, so overlapping calls are dropped rather than queued.
     */
    val refreshGuard = ReadinessGate()

    val regionState = settings.region
    val sourceState = settings.regionSource
    val tcfVersion = settings.vendorListVersion
    val formatVersion = settings.vendorListSpecification
    /**
     * Emits only when a successful response has refreshRequired set; as a PublishSubject it keeps
     * nothing for subscribers that arrive later.
     */
    val refreshSignal = PublishSubject.create<Unit>()

    val consentStore = regionState.asObservable()
    /**
     * stateFlow reads this right away, so the flow exists from construction on and appliesFlow
     * always hands out this one instance.
     */
    val stateLazy: Lazy<MutableStateFlow<ConsentState>> =
        lazy { MutableStateFlow<ConsentState>(ConsentState.Loading) }
    val stateFlow = stateLazy.value

    override val appliesFlow: MutableStateFlow<ConsentState>
        get() = stateFlow

    val source: VendorListSource
        get() = sourceState.get()

    val version: Int
        get() = tcfVersion.get()

    override val region: Region
        get() = regionState.get()

    /* The same values under the names the vendor list repository reads them by. */
    override val serverVendorListVersion: PreferenceProperty<Int>
        get() = tcfVersion

    override val regionObservable: Observable<Region>
        get() = consentStore

    override fun getServerVendorListVersion(): Int = version

    init {
        // Each session state equal to 101 triggers refresh(); the collection runs in ConsentScope.
        FilteredFlow(sessionTracker.observeStates())
            .onEach { refresh() }
            .launchIn(ConsentScope.scope)
    }

    fun refresh() {
        if (!refreshGuard.ready.compareAndSet(false, true)) {
            val log = ConsentLogger.CONSENT_MODULE
            if (log.enabled) {
                log.logger.log(Level.FINE, "[AppliesProvider] Refresh already in progress, skipped")
            }
            return
        }
        val log = ConsentLogger.CONSENT_MODULE
        if (log.enabled) {
            log.logger.log(Level.FINE, "[AppliesProvider] refresh started")
        }

        // This runs only after the guard is claimed, so a skipped call does not reset the state of
        // the refresh already in progress.
        stateLazy.value.value = ConsentState.Loading

        val easyAppId = appInfo.easyAppId
        val sessionId = sessionTracker.getSession().id
        val gppSid = gdprConsentSettings.getGppSid()
        val timestampMillis = gdprConsentSettings.lastModifiedTimestamp.get()

        // use closes the OkHttp response after parsing, also when parseResponse throws; that
        // exception then reaches onError.
        val apiRequest = Single.create(
            AppliesRequest(environment, easyAppId, sessionId, gppSid, timestampMillis)
        )
            .map { response -> response.use { environment.parseResponse(it) } }

        // subscribeOn moves the blocking network call to the io scheduler, and with no observeOn
        // both callbacks run there too; the returned Disposable is not kept.
        apiRequest
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    val errorLog = ConsentLogger.CONSENT_MODULE
                    if (errorLog.enabled) {
                        errorLog.logger.log(
                            Level.FINE,
                            "[AppliesProvider] Error on Applies refresh: ${error.message}"
                        )
                    }
                    stateLazy.value.value = ConsentState.Failed(error)
                    refreshGuard.reset()
                },
                onSuccess = { response ->
                    val successLog = ConsentLogger.CONSENT_MODULE
                    if (successLog.enabled) {
                        successLog.logger.log(
                            Level.CONFIG,
                            "[AppliesProvider] Applies data updated, data=$response"
                        )
                    }
                    stateLazy.value.value = ConsentState.Successful(response)

                    sourceState.set(VendorListSource.SERVER)
                    regionState.set(response.region)
                    tcfVersion.set(response.version)
                    formatVersion.set(3)

                    if (response.refreshRequired) {
                        // This fires after the new values are stored, so a listener that reads
                        // region or version sees the updated ones.
                        refreshSignal.onNext(Unit)
                    }

                    refreshGuard.reset()
                }
            )
    }

    fun createSubscription(): Single<Any> {
        val awaitRefresh = SendActionLambda(this, 0)
        // The first mode of RegistrationLambda, whose other modes belong to other modules.
        val currentRegion: (Any?) -> Any? = { Single.just(regionState.get()) }
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable { refresh() }
            .flatMap { awaitRefresh(it) as Single<Any> }
            .flatMap { currentRegion(it) as Single<Any> }
    }

    /**
     * Overrides the stored region with EU and marks it MANUAL; appliesFlow, the guard and the
     * vendor list versions are left as they are.
     */
    fun setRegionManual() {
        val manualRegion = Region.EU
        sourceState.set(VendorListSource.MANUAL)
        regionState.set(manualRegion)
    }
}
