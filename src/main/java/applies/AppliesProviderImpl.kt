package applies

import adapters.LambdaAdapter
import common.RxPreference
import concurrency.ConsentScope
import consentlog.ConsentLog
import gdprsettings.GdprConsentSettings
import identification.AppIdProvider
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import session.SessionTracker
import sync.RequestGate

/**
 * Keeps the GDPR applies state: the region, its source and the TCF version, refreshed from the
 * server whenever the session flow emits 101.
 */
class AppliesProviderImpl(
    val sessionTracker: SessionTracker,
    settings: AppliesSettings,
    val gdprConsentSettings: GdprConsentSettings,
    val appInfo: AppIdProvider,
    val environment: ConsentResponseParser
) : AppliesProvider {

    val refreshGuard = RequestGate()

    val regionState = settings.region
    val sourceState = settings.regionSource
    val tcfVersion = settings.tcfVersion
    val formatVersion = settings.formatVersion
    val refreshSignal = hz.a_2<Unit>()

    val consentStore = (regionState as RxPreference<*>).asObservable().j()
    val stateLazy: Lazy<MutableStateFlow<AppliesState>> =
        lazy { MutableStateFlow<AppliesState>(AppliesState.Loading) }
    val stateFlow = stateLazy.value

    override val appliesFlow: MutableStateFlow<AppliesState>
        get() = stateFlow

    val source: RegionSource
        get() = sourceState.get()

    val version: Int
        get() = tcfVersion.get()

    override val region: Region
        get() = regionState.get()

    init {
        FilteredFlow(sessionTracker.stateFlow)
            .onEach { refresh() }
            .launchIn(ConsentScope.scope)
    }

    fun refresh() {
        // Only one refresh runs at a time; a call made while the guard is held returns without
        // touching the state. Every later path must call release() or no refresh can run again.
        if (!refreshGuard.inProgress.compareAndSet(false, true)) {
            val log = ConsentLog.logger
            if (log.enabled) {
                log.delegate.log(Level.FINE, "[AppliesProvider] Refresh already in progress, skipped")
            }
            return
        }
        val log = ConsentLog.logger
        if (log.enabled) {
            log.delegate.log(Level.FINE, "[AppliesProvider] refresh started")
        }

        // Observers see Loading for the whole request and then exactly one of Success or Error.
        stateLazy.value.value = AppliesState.Loading

        val easyAppId = appInfo.easyAppId
        val sessionId = sessionTracker.session.id
        val gppSid = gdprConsentSettings.gppSid
        val timestampMillis = gdprConsentSettings.tcfDate.get()

        val apiRequest = Single.create(
            AppliesRequest(environment, easyAppId, sessionId, gppSid, timestampMillis)
        )
            .map { response -> environment.parse(response) }

        // The request runs on the io scheduler, so the state flow and preferences are written from
        // that thread, not the caller's.
        vy.f<AppliesData>(apiRequest, LambdaAdapter(AppliesRequestLambda.INSTANCE, 1))
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    val errorLog = ConsentLog.logger
                    if (errorLog.enabled) {
                        errorLog.delegate.log(
                            Level.FINE,
                            "[AppliesProvider] Error on Applies refresh: ${error.message}"
                        )
                    }
                    stateLazy.value.value = AppliesState.Error(error)
                    refreshGuard.release()
                },
                onSuccess = { response ->
                    val successLog = ConsentLog.logger
                    if (successLog.enabled) {
                        successLog.delegate.log(
                            Level.CONFIG,
                            "[AppliesProvider] Applies data updated, data=$response"
                        )
                    }
                    stateLazy.value.value = AppliesState.Success(response)

                    sourceState.set(RegionSource.SERVER)
                    regionState.set(response.region)
                    tcfVersion.set(response.version)
                    formatVersion.set(3)

                    if (response.refreshRequired) {
                        // Signals listeners that the server asked for another refresh; this method
                        // does not start one itself.
                        refreshSignal.b(Unit)
                    }

                    refreshGuard.release()
                }
            )
    }

    /**
     * Starts a refresh, waits until the guard is idle, then emits the stored region. If a refresh
     * was already running, this waits for that one instead.
     */
    fun createSubscription(): Single<Any> {
        val awaitRefresh = SendActionLambda(this, 0)
        val currentRegion = RegistrationLambda(this, 0)
        @Suppress("UNCHECKED_CAST")
        return Single.fromCallable { refresh() }
            .flatMap { awaitRefresh(it) as Single<Any> }
            .flatMap { currentRegion(it) as Single<Any> }
    }

    /**
     * A manual choice is always EU and is marked MANUAL; the next successful refresh overwrites
     * both with the server values.
     */
    fun setRegionManual() {
        val manualRegion = Region.EU
        sourceState.set(RegionSource.MANUAL)
        regionState.set(manualRegion)
    }
}
