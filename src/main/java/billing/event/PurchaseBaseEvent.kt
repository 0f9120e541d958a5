/*
 * Purchase events copy the product, the time and, when present, the order id from the Purchase
 * into params at construction.
 */
package billing.event

import com.android.billingclient.api.Purchase

abstract class PurchaseBaseEvent(
    name: String,
    val purchase: Purchase
) : BillingEvent(name) {

    init {
        // Only the first product is recorded, and an empty product list throws
        // IndexOutOfBoundsException.
        params["productId"] = purchase.products[0]
        params["purchaseTime"] = purchase.purchaseTime.toString()
        purchase.orderId?.let { orderId -> params["orderId"] = orderId }
    }
}
