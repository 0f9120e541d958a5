/*
 * Adapts a BillingPurchaseQuery into a function that hands a billing client to its connect method.
 */
package app.ads

import com.android.billingclient.api.BillingClient

class BillingClientQueryFunction(private val receiver: BillingPurchaseQuery) : (BillingClient) -> Any {
    override fun invoke(p0: BillingClient): Any {
        return receiver.connect(p0)
    }
}
