package consent6

import android.content.Context
import analytics.events.CompositeEventListener
import analytics.consent.ConsentPropertiesAggregator
import app.consent2.ConsentServices
import app.consent7.ConsentDecision
import app.lifecycle.di.LifecycleComponent
import app.settings.Settings
import applies.Region
import applies.VendorListSource
import applies.AppliesProviderImpl
import connection.ConnectionManager
import device.info.DeviceInfo2
import io.reactivex.Completable
import io.reactivex.Observable
import consent3.AnalyticsHolder
import consent3.ConsentNavigator
import navigation2.Router
import rx.publish.Relay

/**
 * Exposes methods to manage consent flows and get consent settings.
 */
public class ConsentManager2(context: Context) {

    private val settings: Settings = LifecycleComponent.get().diSettings
    private val networkInfo: ConnectionManager = ConnectionManager.create(context)

    /**
     * Receives this manager while its later properties, such as the navigator and relay, are not
     * yet initialized.
     */
    private val container: ConsentServices = ConsentServices(
        appContext = context,
        consentManager = this,
        networkInfo = networkInfo,
        policyProvider = AppliesProviderImpl.get(),
        sessionRegistry = LifecycleComponent.get().diSessionTracker,
        settings = settings,
        activityTracker = LifecycleComponent.get().diActivityTracker,
        deviceInfo = DeviceInfo2(context)
    )

    private val navigatorHolder: Router = Router()

    private val consentStream: ConsentNavigator


    /**
     * The router dispatches to both the ads and the analytics adapter of the consent settings.
     */
    private val consentFlow: ConsentNavigator = ConsentNavigator(
        navigatorHolder,
        AnalyticsHolder(
            CompositeEventListener(
                setOf(container.consentSettings.adsAdapter, container.consentSettings.analyticsAdapter)
            )
        )
    )


    private val consentRelay = Relay<ConsentDecision>()

    /**
     * Must stay below the consentFlow initializer, since initializers run in declaration order;
     * both fields then hold the same navigator.
     */
    init {
        consentStream = consentFlow
    }

    internal fun stepObservable(): Observable<ConsentFlowStep> =
        container.consentManager.stepObservable

    public fun consentInfoObservable(): Observable<ConsentState> =
        container.consentManager.consentInfoObservable()

    /**
     * Returns the region code when the region is known and either comes from
     * the server or the network is available; otherwise 1 with network, 0 without.
     */
    public fun getRegionCode(): Int {
        val policyProvider = container.policyProvider
        // Read once so the region check and the fallback branch use the same connectivity value.
        val networkConnected = networkInfo.isNetworkAvailable
        return when {
            // A known region counts only if it came from the server or the device is online; a
            // non-server region while offline yields 0.
            policyProvider.region != Region.UNKNOWN &&
                    (policyProvider.vendorListSource == VendorListSource.SERVER
                            || networkConnected) -> policyProvider.region.code
            networkConnected -> 1
            else -> 0
        }
    }

    /**
     * Consent flow completed flag.
     */
    public fun isFlowCompleted(): Boolean = container.consentManager.isFlowCompleted()

    internal fun completable(): Completable = container.consentManager.completable

    internal fun getAdsSettings(): ConsentPropertiesAggregator = container.consentSettings.analytics

    /**
     * Only ACCEPTED counts; every other decision returns false.
     */
    public fun isConsentAccepted(): Boolean = container.consentManager.getConsentState() == ConsentDecision.ACCEPTED

    public companion object {

        /**
         * Shared holder wired with the default constructor function.
         */
        public val creator: ConsentManagerFactory = ConsentManagerFactory(ConsentManagerConstructor.FACTORY)
    }
}
