package consent6

import android.content.Context
import analytics.events.CompositeEventListener
import analytics.consent.ConsentPropertiesAggregator
import consent.ConsentModule as ConsentServices
import app.consent7.ConsentState as ConsentDecision
import applies.Region
import applies.VendorListSource
import connection.ConnectionManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import consent3.AnalyticsHolder
import consent3.ConsentNavigator
import navigation2.Router

/**
 * Exposes methods to manage consent flows and get consent settings.
 */
public class ConsentManager2(context: Context) {

    private val networkInfo: ConnectionManager = ConnectionManager.getOrCreate(context)

    /**
     * The consent graph: consent.ConsentModule wires it as app.consent2.ConsentServices does and is
     * the one the plug-in and the analytics modules follow, so the screens share its stores.
     */
    private val container: ConsentServices = ConsentServices.getOrCreate(context)

    /** The consent graph under the name the fragment factory reads. */
    internal val services: ConsentServices get() = container

    internal val navigatorHolder: Router = Router()

    private val consentStream: ConsentNavigator


    /**
     * The router dispatches to both the ads and the analytics adapter of the consent settings.
     */
    private val consentFlow: ConsentNavigator = ConsentNavigator(
        navigatorHolder,
        AnalyticsHolder(
            CompositeEventListener(
                setOf(container.consentFlow.analytics.settings)
            )
        )
    )


    private val consentRelay = PublishSubject.create<ConsentDecision>()

    /** The flow's navigator under the names the screens' factories read. */
    internal val navigator: ConsentNavigator get() = consentFlow
    internal val consentNavigator: ConsentNavigator get() = consentFlow

    /** A screen that ends the flow on its own (privacy settings) signals here. */
    internal val finishedChannel: PublishSubject<Unit> = PublishSubject.create()

    /** Fills an event with the consent params (limit-ad, region, easy, GDPR, CCPA). */
    internal val propertiesAggregator: ConsentPropertiesAggregator get() = container.analyticsRepository.properties

    /**
     * Must stay below the consentFlow initializer, since initializers run in declaration order;
     * both fields then hold the same navigator.
     */
    init {
        consentStream = consentFlow
    }

    internal fun stepObservable(): Observable<ConsentInfo> =
        container.consentFlow.stepObservable

    public fun consentInfoObservable(): Observable<ConsentState> =
        container.consentFlow.consentInfoObservable()

    /**
     * Returns the region code when the region is known and either comes from
     * the server or the network is available; otherwise 1 with network, 0 without.
     */
    public fun getRegionCode(): Int {
        val policyProvider = container.appliesProvider
        // Read once so the region check and the fallback branch use the same connectivity value.
        val networkConnected = networkInfo.isNetworkAvailable
        return when {
            // A known region counts only if it came from the server or the device is online; a
            // non-server region while offline yields 0.
            policyProvider.region != Region.UNKNOWN &&
                    (policyProvider.source == VendorListSource.SERVER
                            || networkConnected) -> policyProvider.region.code
            networkConnected -> 1
            else -> 0
        }
    }

    /**
     * Consent flow completed flag.
     */
    public fun isFlowCompleted(): Boolean = container.consentFlow.isInitialCheckPassed()

    internal fun completable(): Completable = container.consentFlow.waitForInitialStep()

    internal fun getAdsSettings(): ConsentPropertiesAggregator = propertiesAggregator

    /**
     * Only ACCEPTED counts; every other decision returns false.
     */
    public fun isConsentAccepted(): Boolean = container.consentFlow.easyConsentStorage.consentState == ConsentDecision.ACCEPTED

    public companion object {

        /**
         * Shared holder wired with the default constructor function.
         */
        public val creator: ConsentManagerFactory = ConsentManagerFactory(ConsentManagerConstructor.FACTORY)
    }
}
