/*
 * Acknowledges one purchase with Play Billing and reports the outcome through a Single. execute
 * builds the acknowledge request from the purchase token, sends it, and completes the emitter from
 * the client's asynchronous callback. The emitter receives the token on success or a mapped
 * billing error otherwise.
 */
package app.billing2

import app.billing3.BillingErrors
import billing.connection.BillingConnection as DefaultBillingAction
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.reactivex.SingleEmitter

class AcknowledgePurchaseAction(
    val purchase: Purchase
) : DefaultBillingAction<String>() {

    @Throws(Exception::class)
    override fun execute(emitter: SingleEmitter<String>) {
        // If the token is missing, or the inherited billingClient is still null, execute throws
        // before any request is sent.
        val token = purchase.purchaseToken ?: throw IllegalArgumentException("Purchase token must be set")
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
        val billingClient = billingClient ?: throw IllegalArgumentException("Required value was null.")
        billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.onSuccess(token)
            } else {
                // Any response code other than OK is turned into an error by BillingErrors, so
                // each callback ends the Single one way or the other.
                emitter.onError(BillingErrors.fromResponseCode(result.responseCode))
            }
        }
    }
}
