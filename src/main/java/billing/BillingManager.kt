/*
 * Acts as the app's billing facade: product queries, billing flows and consumption are handed to
 * the matching parts of a BillingEnvironment, which is built with this manager passed in. While
 * the tracker's state flow is at 101, each client emitted by the environment triggers a restore. A
 * restore zips the in-app and subscription purchase lists, keeps only purchases the verifier
 * accepts, acknowledges them and replaces the stored list. onPurchasesUpdated applies the same
 * check to live results, sends an analytics event per outcome and appends to the stored list. The
 * settings object holds both the custom parameters and the purchases.
 */
package billing

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.annotation.MainThread
import billing5.AppLogHolder as BillingLog
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import component.BillingEnvironment
import billing.event.ErrorEvent as TransactionFailedEvent
import billing.event.PurchaseEvent as TransactionFinishedEvent
import com.android.billingclient.api.ProductDetails
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scope.BillingCoroutineScope
import app.lifecycle.di.LifecycleComponent
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.logging.Level

/**
 * The CheckResult lint is suppressed because the subscriptions in restorePurchases and the init
 * block are started without keeping every returned disposable.
 */
@SuppressLint("CheckResult")
class BillingManager(
    application: Application,
    sessionsApi: String?,
    customParams: LinkedHashMap<String, Any>
) : BillingApi, PurchasesUpdatedListener {

    /**
     * This holds only the client and API-report subscriptions made on state 101, so state 100 can
     * cancel them together.
     */
    private val disposables = CompositeDisposable()
    val environment = BillingEnvironment(application, sessionsApi, this)

    init {
        // Constructor parameters are merged first, so updateParams can later override them key by
        // key.
        environment.settings.customParams.putAll(customParams)

        // Collection runs in BillingCoroutineScope and is never cancelled here, so states keep
        // being handled for as long as that scope lives.
        LifecycleComponent.get().fragmentTracker.stateFlow(true)
            .onEach { state ->
                // Session state codes: 100 drops the subscriptions, 101 sets them up
                when (state) {
                    // clear disposes the current subscriptions but leaves the container usable, so
                    // a later 101 can add new ones; dispose would reject later additions.
                    100 -> disposables.clear()
                    101 -> {
                        // doOnNext runs restorePurchases before the subscriber sees each client,
                        // so every new client refreshes the stored purchases.
                        disposables.add(
                            environment.clientFlowable
                                .doOnNext { restorePurchases() }
                                .subscribe(
                                    {
                                        // This first handler is the per-item callback, so it logs
                                        // once for each emitted client and not on completion.
                                        val logger = BillingLog.logger
                                        if (logger.isEnabled) {
                                            logger.javaLogger.log(Level.FINE, "clientFlowable onComplete")
                                        }
                                    },
                                    {
                                        // After this error callback the subscription has ended, so
                                        // no restores happen until the next 101 subscribes again.
                                        val logger = BillingLog.logger
                                        if (logger.isEnabled) {
                                            logger.javaLogger.log(Level.WARNING, "clientFlowable init error")
                                        }
                                    }
                                )
                        )
                        // The report is subscribed with no callbacks, and keeping it in
                        // disposables lets state 100 cancel it.
                        disposables.add(environment.apiReporter.reportApi().subscribe())
                    }
                }
            }
            .launchIn(BillingCoroutineScope)
    }

    override fun updateParams(params: Map<String, Any>) {
        // Entries whose keys are already present take the new values, and other keys are kept.
        environment.settings.customParams.putAll(params)
    }

    override fun launchBillingFlow(
        activity: Activity,
        productId: String,
        oldPurchaseToken: String
    ): Completable {
        return environment.billingFlow.launchBillingFlow(activity, productId, oldPurchaseToken)
    }

    override fun consume(purchaseToken: String): Completable {
        // The refresh runs only when consumption completes; on error it is skipped and the stored
        // list is unchanged.
        return environment.purchaseConsumer.consume(purchaseToken)
            .doOnComplete { restorePurchases() }
    }

    override fun launchBillingFlowWithOffer(
        activity: Activity,
        productId: String
    ): Completable {
        return environment.billingFlow.launchBillingFlowWithOffer(activity, productId)
    }

    override fun fetchProducts(productIds: ArrayList<String>): Single<List<ProductDetails>> {
        return environment.productQuery.fetchProducts(productIds)
    }

    fun acknowledgePurchases(purchases: List<Purchase>) {
        environment.acknowledger.acknowledge(purchases)
    }

    /**
     * zip emits only after both queries succeed, for example 2 in-app plus 1 subscription gives a
     * list of 3. If either query fails, nothing is stored. The subscription is not added to
     * disposables, so state 100 does not cancel it.
     */
    private fun restorePurchases() {
        Single
            .zip(
                environment.purchasesLoader.getBidToken("inapp"),
                environment.purchasesLoader.getBidToken("subs"),
                BiFunction<List<Purchase>, List<Purchase>, List<Purchase>> { inApps, subs -> inApps + subs }
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    val logger = BillingLog.logger
                    if (logger.isEnabled) {
                        // A null message is logged as an empty string, while the throwable still
                        // carries the stack trace.
                        logger.javaLogger.log(Level.SEVERE, error.message ?: "", error)
                    }
                },
                onSuccess = ::onPurchasesRestored
            )
    }

    private fun onPurchasesRestored(purchases: List<Purchase>?) {
        val logger = BillingLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.INFO, "Purchases Restored: purchases[$purchases]")
        }
        val verifiedPurchases = ArrayList<Purchase>()
        // A null list is handled like an empty one, so the stored purchases are replaced with
        // nothing.
        if (purchases != null) {
            for (purchase in purchases) {
                if (environment.purchaseVerifier.isPurchaseValid(purchase)) {
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.INFO, "Got a verified purchase: $purchase")
                    }
                    verifiedPurchases.add(purchase)
                } else {
                    if (logger.isEnabled) {
                        logger.javaLogger.log(Level.WARNING, "Got an invalid purchase: $purchase")
                    }
                }
            }
        }
        acknowledgePurchases(verifiedPurchases)
        // This replaces the stored list, unlike addPurchases in onPurchasesUpdated, which appends.
        environment.settings.setPurchases(verifiedPurchases)
    }

    @MainThread
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val logger = BillingLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(
                Level.INFO,
                "Purchases Updated: status[" + billingResult.responseCode + "], purchases[" + purchases + "]"
            )
        }
        val responseCode = billingResult.responseCode
        // Zero is the Play Billing OK response code. Any other code, such as a cancel, leaves the
        // purchases list unused.
        val isOk = responseCode == 0
        if (isOk) {
            val verifiedPurchases = ArrayList<Purchase>()
            if (purchases != null) {
                for (purchase in purchases) {
                    if (environment.purchaseVerifier.isPurchaseValid(purchase)) {
                        if (logger.isEnabled) {
                            logger.javaLogger.log(Level.INFO, "Got a verified purchase: $purchase")
                        }
                        verifiedPurchases.add(purchase)
                        // One finished event is sent per verified purchase, while rejected
                        // purchases are only logged.
                        environment.analytics.send(TransactionFinishedEvent("ESPaymentTransactionFinished", purchase))
                    } else {
                        if (logger.isEnabled) {
                            logger.javaLogger.log(Level.WARNING, "Got an invalid purchase: $purchase")
                        }
                    }
                }
            }
            acknowledgePurchases(verifiedPurchases)
            environment.settings.addPurchases(verifiedPurchases)
        } else {
            // The event carries the raw response code, and stored purchases are left untouched.
            environment.analytics.send(TransactionFailedEvent("ESPaymentTransactionFailed", responseCode))
        }
    }

    /**
     * getInstance is synchronized, so only one manager is built. Later calls ignore their
     * arguments and return it. The context must be the Application object itself, or the cast
     * throws.
     */
    companion object {
        /**
         * Shared handle visible across threads; getInstance assigns it.
         */
        @JvmField
        @Volatile
        var instance: BillingManager? = null

        /** The one manager, created on first call with the app's key and product types. */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context, appKey: String, productTypes: Map<String, Any>): BillingManager =
            instance ?: BillingManager(context as Application, appKey, LinkedHashMap(productTypes)).also { instance = it }
    }
}
