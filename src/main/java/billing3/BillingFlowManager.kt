package billing3

import android.app.Activity
import billing.event.BillingEvent
import billing2.ProductRepository
import billing2.selectFirst
import com.android.billingclient.api.ProductDetails
import eventbus.Channel

/**
 * Launches billing flows for products and reports failed purchases.
 */
class BillingFlowManager(
    val config: ty.b,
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
    ): gy.b {
        // Products of unknown type are queried as subscriptions
        val productType = billingRepository.settings.productTypes[productId] ?: "subs"
        // Only the first returned product is used; an empty result leaves nothing to launch.
        return billingRepository.queryProductDetails(productType, listOf(productId))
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
    ): gy.b {
        // Id 0 selects the branch that connects the emitter to the billing client from config.
        val dispatcher = ProductFlowDispatcher(this, 0)
        // Any error, from connecting or launching, is reported to analytics before it reaches the
        // caller.
        return gy.g.just(PurchaseFlowEmitter(activity, productDetails, offerToken))
            .h { action -> dispatcher(action) as gy.g<*> }
            .ignoreElements()
            .doOnError(PurchaseErrorHandler(this, productDetails))
    }


    override fun launchBillingFlowWithOffer(
        activity: Activity,
        productId: String,
    ): gy.b {
        // Products of unknown type are queried as subscriptions
        val productType = billingRepository.settings.productTypes[productId] ?: "subs"
        return billingRepository.queryProductDetails(productType, listOf(productId))
            .selectFirst()
            .toFlowable()
            .flatMapCompletable { productInfo ->
                val offerToken = (productInfo.subscriptionOfferDetails?.get(0)?.offerToken ?: "")
                createPurchaseStream(activity, productInfo, offerToken)
            }
    }
}
