package billing3

import android.app.Activity
import billing.event.BillingEvent
import billing2.ProductRepository
import billing2.selectFirst
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import eventbus.Channel
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Launches billing flows for products and reports failed purchases.
 */
class BillingFlowManager(
    val config: Flowable<BillingClient>,
    val billingRepository: ProductRepository,
    val analytics: Channel<BillingEvent>
) : BillingFlow {

    /**
     * Launch billing flow.
     * Complete -> billing flow launched successfully
     * Error -> failed to launch billing flow
     */
    override fun launchBillingFlow(
        activity: Activity,
        productId: String,
        token: String,
    ): Completable {
        // Products of unknown type are queried as subscriptions
        val productType = billingRepository.settings.productTypes[productId] ?: "subs"
        // Only the first returned product is used; an empty result leaves nothing to launch.
        return billingRepository.queryProductsByType(productType, listOf(productId))
            .selectFirst()
            .toFlowable()
            .flatMapCompletable { productInfo ->
                createPurchaseStream(activity, productInfo, token)
            }
    }

    /**
     * Create billing purchase stream.
     * Complete -> billing flow launched successfully
     * Error -> failed to launch billing flow
     */
    fun createPurchaseStream(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
    ): Completable {
        // Any error, from connecting or launching, is reported to analytics before it reaches the
        // caller.
        return Flowable.just(PurchaseFlowEmitter(activity, productDetails, offerToken))
            .flatMapSingle { action -> config.firstOrError().flatMap { billingClient -> action.connect(billingClient) } }
            .ignoreElements()
            .doOnError(PurchaseErrorHandler(this, productDetails))
    }


    override fun launchBillingFlowWithOffer(
        activity: Activity,
        productId: String,
    ): Completable {
        // Products of unknown type are queried as subscriptions
        val productType = billingRepository.settings.productTypes[productId] ?: "subs"
        return billingRepository.queryProductsByType(productType, listOf(productId))
            .selectFirst()
            .toFlowable()
            .flatMapCompletable { productInfo ->
                val offerToken = (productInfo.subscriptionOfferDetails?.get(0)?.offerToken ?: "")
                createPurchaseStream(activity, productInfo, offerToken)
            }
    }
}
