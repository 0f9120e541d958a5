/*
 * Passes a billing client's setup result to a ResultEmitter: an OK response delivers the client,
 * and any other code becomes an error mapped by BillingErrors.BillingErrorMapper.
 */
package billing4

import app.billing3.BillingErrors
import com.android.billingclient.api.BillingClient as BillingClientWrapper
import billingconnection.BillingResultListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import emitter.ResultEmitter

/**
 * Hands the billing client to [deferred] once the setup result arrives,
 * or releases the client when the request was already cancelled.
 */
internal class BillingPurchaseCallback(
    private val deferred: ResultEmitter<BillingClientWrapper>,
    private val billingClient: BillingClientWrapper
) : BillingResultListener {

    override fun onBillingResult(billingResult: BillingResult) {
        // A cancelled emitter gets neither a success nor an error.
        if (!deferred.isCancelled) {
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> deferred.onSuccess(billingClient)
                else -> deferred.onError(
                    BillingErrors.BillingErrorMapper.fromResponseCode(
                        billingResult.responseCode
                    )
                )
            }
        } else {
            // Only a ready client is disconnected; a client that is not ready is left untouched.
            if (billingClient.isReady()) {
                billingClient.endConnection()
            }
        }
    }
}
