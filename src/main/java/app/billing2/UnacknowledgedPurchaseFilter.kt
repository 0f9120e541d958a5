package app.billing2

import com.android.billingclient.api.Purchase

/**
 * Keeps only purchases needing acknowledgement. Missing JSON fields count as acknowledged, so such
 * purchases are dropped.
 */
class UnacknowledgedPurchaseFilter : (Purchase) -> Boolean {
    override fun invoke(purchase: Purchase): Boolean {
        val json = purchase.c
        val acknowledged = json.optBoolean("acknowledged", true)
        val state = json.optInt("purchaseState", 1)
        // Purchases with purchaseState 4 are excluded even when unacknowledged.
        return acknowledged.not() && state != 4
    }
}
