/*
 * Wraps a ProductDetailsTask as a function that connects the task to a given BillingClient.
 */
package billing2

import com.android.billingclient.api.BillingClient

class ProductQueryReference(private val receiver: ProductDetailsTask) :
    (BillingClient) -> Any? {
    override fun invoke(p0: BillingClient): Any? {
        return receiver.connect(p0)
    }
}
