package billing4

import app.billing3.BillingErrors
import billingconnection.BillingClientWrapper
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
    private val billingClient: com.android.billingclient.api.a_2
) : BillingResultListener {

    override fun onBillingResult(billingResult: BillingResult) {
        // Cancellation is checked first, so a late result never reaches a cancelled emitter.
        if (!deferred.isCancelled) {
            // Any non-OK code is mapped to an error, and the client is not handed over.
            when (billingResult.responseCode) {
                BillingResponseCode.OK -> deferred.onSuccess(billingClient)
                else -> deferred.onError(
                    BillingErrors.BillingErrorMapper.fromResponseCode(
                        billingResult.responseCode
                    )
                )
            }
        } else {
            // Nobody else holds the client after cancellation, so it is released here.
            if (billingClient.g()) {
                billingClient.f()
            }
        }
    }
}
