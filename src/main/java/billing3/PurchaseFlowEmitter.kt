/*
 * Builds billing flow parameters for a single product, launches the purchase screen on the billing
 * client and reports the launch result through the Single emitter. BillingFlowManager creates one
 * of these per purchase and connects it to the first billing client from its config.
 */
package billing3

import android.app.Activity
import billing.connection.BillingConnection
import app.billing3.BillingErrors
import billing5.AppLogHolder
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import io.reactivex.SingleEmitter
import java.lang.ref.WeakReference
import java.util.logging.Level

/**
 * Launches the purchase flow for [productInfo]; completes once the flow has been
 * launched and fails with the mapped billing error otherwise.
 */
class PurchaseFlowEmitter(
    activity: Activity,
    val productInfo: ProductDetails,
    val offerToken: String,
) : BillingConnection<Unit>() {

    /**
     * Held weakly so that a pending flow does not keep the activity alive; subscribe requires the
     * activity to still exist.
     */
    val activityRef = WeakReference(activity)

    override fun subscribe(emitter: SingleEmitter<Unit>) {
        //Try to launch
        val billingFlowParamsBuilder = BillingFlowParams.newBuilder()
        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        productParamsBuilder.setProductDetails(productInfo)

        if (productInfo.oneTimePurchaseOfferDetails != null) {
            productParamsBuilder.setOfferToken(productInfo.oneTimePurchaseOfferDetails!!.offerToken)
        }
        // For non-INAPP products, a non-blank offerToken overrides the one-time offer token set
        // above. A blank token, which is what is passed when no subscription offer exists, leaves
        // it unchanged.
        if (productInfo.productType != BillingClient.ProductType.INAPP){
            if (offerToken.isNotBlank()) {
                productParamsBuilder.setOfferToken(offerToken)
            }
        }

        billingFlowParamsBuilder.setProductDetailsParamsList(listOf(productParamsBuilder.build()))


        val billingParams = billingFlowParamsBuilder.build()

        val activity = requireNotNull(activityRef.get())

        AppLogHolder.logger.log(Level.CONFIG) { "launch billing flow: $productInfo" }

        // billingClient, inherited from BillingConnection, must already be set when subscribe
        // runs.
        val billingResult = requireNotNull(billingClient).launchBillingFlow(activity, billingParams)

        val responseCode = billingResult.responseCode

        //Assume launched if OK response
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            emitter.onSuccess(Unit)
        } else {
            emitter.onError(BillingErrors.fromResponseCode(responseCode))
        }
    }
}
