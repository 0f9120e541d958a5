/*
 * Wires the billing objects around one shared BillingClient stream: every repository and manager
 * below takes clientFlowable instead of holding a client itself. The stream emits clients with
 * LATEST backpressure and subscribes on the main thread. It retries only a BillingErrors with the
 * SERVICE_DISCONNECTED code, so any other error reaches subscribers. Through replay(1).refCount()
 * it shares one connection and hands late subscribers the current client. Properties initialize
 * top to bottom, so the channel, the settings and the stream exist before the parts that take
 * them.
 */
package component

import android.app.Application
import app.ads.BidTokenRepository
import app.billing3.BillingErrors
import app.billing.PurchaseValidator
import app.billing2.PurchaseSourceHolder
import billing.event.BillingEvent
import billing.settings.BillingSettings
import connection.ConnectionManager
import billing2.ProductRepository
import billing3.BillingFlowManager
import billing4.BillingErrorHandler
import app.rewarded2.ConnectionLambda
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener
import eventbus.Channel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import purchase.consume.PurchaseConsumerImpl
import reporting.ReportApi

/**
 * The billing module's parts, wired once per [billing.BillingManager]: the Play connection, the
 * stored purchases, product queries, purchase flows, acknowledgement, checks and events.
 */
class BillingEnvironment(
    application: Application,
    publicKey: String?,
    purchasesListener: PurchasesUpdatedListener
) {
    /**
     * Handed to BillingFlowManager; events exposes whatever arrives on it.
     */
    val analytics = Channel<BillingEvent>()
    /**
     * This is a getter, so each read calls observe again rather than returning one cached
     * Observable.
     */
    val events: Observable<BillingEvent> get() = analytics.observe()

    internal val settings = BillingSettings(application)
    /**
     * A null public key is passed on as an empty string.
     */
    internal val purchaseVerifier = PurchaseValidator(application, publicKey.orEmpty())

    /**
     * The connected client, shared while anyone listens. A dropped service ends that client and a
     * new one connects and is emitted in its place.
     */
    val clientFlowable: Flowable<BillingClient> =
        Flowable.create<BillingClient>(ConnectionLambda(1, application, purchasesListener)::invoke, BackpressureStrategy.LATEST)
        .doOnError(BillingErrorHandler::invoke)
        .retry { error -> error is BillingErrors && error.code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED }
        .subscribeOn(AndroidSchedulers.mainThread())
        .replay(1)
        .refCount()

    /**
     * Must stay below settings and clientFlowable, because it takes both while the class is being
     * constructed.
     */
    val productQuery = ProductRepository(settings, clientFlowable)
    /**
     * Takes the analytics channel and productQuery, so it must come after both.
     */
    val billingFlow = BillingFlowManager(clientFlowable, productQuery, analytics)
    val purchaseConsumer = PurchaseConsumerImpl(settings, clientFlowable)
    /**
     * This property and its two neighbours take the same shared stream, so they use one connection
     * while any of them is subscribed.
     */
    val acknowledger = PurchaseSourceHolder(clientFlowable)
    val purchasesLoader = BidTokenRepository(clientFlowable)
    /**
     * getOrCreate returns the application-wide connection manager, the same one the ads builders
     * use.
     */
    internal val apiReporter = ReportApi(application, ConnectionManager.getOrCreate(application), settings)

}
