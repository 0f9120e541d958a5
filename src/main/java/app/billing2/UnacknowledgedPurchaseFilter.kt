package app.billing2

import com.android.billingclient.api.Purchase

/**
 * Keeps only purchases needing acknowledgement. Missing JSON fields count as acknowledged, so such
 * purchases are dropped.
 */
class UnacknowledgedPurchaseFilter : (Purchase) -> Boolean {
    override fun invoke(purchase: Purchase): Boolean {
        val acknowledged = purchase.isAcknowledged
        val state = purchase.purchaseState
        // Pending purchases (Play's purchaseState 4) are excluded even when unacknowledged.
        return acknowledged.not() && state != Purchase.PurchaseState.PENDING
    }
}
