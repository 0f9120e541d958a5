package consent.lat

import adid.IdentificationHub
import app.consent3.ConsentLogger
import app.scopes.CoroutineScopes
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import tracker.ApplicationTracker
import yj.PreferenceStore
import java.util.concurrent.atomic.AtomicBoolean

internal class LatProviderImpl(
    applicationTracker: ApplicationTracker,
    settings: LatSettings,
    private val advertisingIdBridge: IdentificationHub
) : LatProvider2 {

    /**
     * Allows only one advertising-ID request at a time. It is cleared in both onSuccess and
     * onError.
     */
    private val refreshing = AtomicBoolean(false)

    /** [PreferenceStore] to receive LAT fast. */
    private val cache: PreferenceStore<Boolean> = settings.latPreference()

    /** LAT updates from preferences. */
    private val syncFlow = cache.asObservable().distinctUntilChanged()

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
        CoroutineScopes.mainScope.launch {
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
            ConsentLogger.CONSENT_LOGGER.fine { "[LatProvider] Refresh already in progress, skipped" }
            return
        }

        ConsentLogger.CONSENT_LOGGER.fine { "[LatProvider] refresh started" }
        advertisingIdBridge.getAdvertisingIdInfo()
            .map(LimitTrackingMapper)
            .subscribeBy(
                onError = {
                    refreshing.set(false)
                    CoroutineScopes.mainScope.launch {
                        // The flag is cleared before this emit runs, so a new refresh may start
                        // before the state updates.
                        RefreshCollector(this@LatProviderImpl).invoke()
                    }
                },
                onSuccess = { lat ->
                    refreshing.set(false)
                    CoroutineScopes.mainScope.launch {
                        SetLatCollector(this@LatProviderImpl, lat).invoke()
                    }
                }
            )
    }
}
