/*
 * Runs as the doOnError side effect of a purchase stream, so the error still propagates. It maps
 * the throwable to a billing error, wraps it in a failed-transaction event tagged with the product
 * id, and sends it on the manager's analytics channel.
 */
package billing3

import app.billing3.BillingErrors
import billing.event.ErrorEvent as BillingErrorEvent
import billing.event.BillingEvent
import com.android.billingclient.api.ProductDetails

class PurchaseErrorHandler(
    val owner: BillingFlowManager,
    val productDetails: ProductDetails,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        val analytics = owner.analytics
        val productId = productDetails.productId
        val cause = BillingErrors.fromThrowable(throwable)
        val event: BillingEvent = BillingErrorEvent("ESPaymentTransactionFailed", cause)
        event.params["productId"] = productId
        analytics.send(event)
    }
}
