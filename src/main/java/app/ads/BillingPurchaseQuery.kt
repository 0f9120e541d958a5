package app.ads

import app.billing3.BillingErrors as BillingException
import billing.connection.BillingConnection
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.SingleEmitter

class BillingPurchaseQuery(
    val productType: String
) : BillingConnection<List<Purchase>>() {

    override fun execute(emitter: SingleEmitter<List<Purchase>>) {
        val builder = QueryPurchasesParams.newBuilder()
        builder.setProductType(productType)
        val queryParams = builder.build()

        // The purchase-response callback (the billing branch of the shared ListenerAdapter, kind
        // 0); requireNotNull throws if the client is not connected yet. Nothing is emitted once
        // the emitter is disposed, so late billing callbacks are ignored.
        requireNotNull(billingClient).queryPurchasesAsync(queryParams) { billingResult, purchaseList ->
            if (!emitter.isDisposed) {
                val responseCode = billingResult.responseCode
                // Response code 0 is success; any other code becomes a BillingException error.
                if (responseCode == 0) {
                    emitter.onSuccess(purchaseList)
                } else {
                    emitter.onError(BillingException.fromResponseCode(responseCode))
                }
            }
        }
    }
}
