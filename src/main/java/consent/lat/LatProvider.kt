package consent.lat

import adid.IdentificationHub
import app.consent3.ConsentLogger
import coroutine.scope.CoroutineScopes
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import preferences.PreferenceStore
import session.LifecycleTracker
import java.util.concurrent.atomic.AtomicBoolean

internal class LatProviderImpl(
    applicationTracker: LifecycleTracker,
    settings: LatRepository,
    private val advertisingIdBridge: IdentificationHub
) : LatProvider2 {

    /**
     * Allows only one advertising-ID request at a time. It is cleared in both onSuccess and
     * onError.
     */
    private val refreshing = AtomicBoolean(false)

    /** [PreferenceStore] to receive LAT fast. */
    private val cache: PreferenceStore<Boolean> = settings.observeLatEnabled()

    /** LAT updates from preferences. */
    private val syncFlow = cache.asObservable().distinctUntilChanged()

    /** The cached LAT flag now and after each change, as the GDPR consent follows it. */
    val isLatEnabledObservable get() = syncFlow

    /** Internal state. */
    internal val implFlow: MutableStateFlow<LatState> by lazy {
        // Forced during construction by latState below, so cache must be declared above it. The
        // state stays unknown until the first refresh finishes or fails.
        MutableStateFlow(LatState(getLat(), isUnknown = true))
    }

    /** Public [StateFlow]. */
    override val latState: StateFlow<LatState> = implFlow

    /**
     * The first refresh runs later on the main scope, not inside the constructor.
     */
    init {
        // Refresh LAT after init asynchronously.
        CoroutineScopes.defaultScope.launch {
            LatInitCollector(
                impl = this@LatProviderImpl,
                appTracker = applicationTracker
            ).invoke()
        }
    }

    /**
     * Gets currently cached lat state.
     */
    fun getLat(): Boolean {
        return cache.get()
    }

    /**
     * Tries to update LAT.
     */
    internal fun refresh() {
        // A call made while a request is pending returns at once and is not queued.
        if (!refreshing.compareAndSet(false, true)) {
            ConsentLogger.CONSENT_MODULE.fine { "[LatProvider] Refresh already in progress, skipped" }
            return
        }

        ConsentLogger.CONSENT_MODULE.fine { "[LatProvider] refresh started" }
        advertisingIdBridge.buildIdPipeline()
            .map(LimitTrackingMapper)
            .subscribeBy(
                onError = {
                    refreshing.set(false)
                    CoroutineScopes.defaultScope.launch {
                        // The flag is cleared before this emit runs, so a new refresh may start
                        // before the state updates.
                        RefreshCollector(this@LatProviderImpl).invoke()
                    }
                },
                onSuccess = { lat ->
                    // "LAT updated" (kind 1 of the merged callback app/stability/AnalyticsEventHandler):
                    // the new state is emitted, then stored, then the next refresh is allowed.
                    ConsentLogger.config { "[LatProvider] LAT updated, isEnabled=$lat" }
                    CoroutineScopes.defaultScope.launch {
                        SetLatCollector(this@LatProviderImpl, lat).invoke()
                    }
                    cache.set(lat)
                    refreshing.set(false)
                }
            )
    }
}
