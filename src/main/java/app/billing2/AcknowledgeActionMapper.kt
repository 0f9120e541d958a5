/*
 * Wraps each purchase in a new acknowledge action that will send the request for that purchase.
 */
package app.billing2

import com.android.billingclient.api.Purchase

class AcknowledgeActionMapper : (Purchase) -> AcknowledgePurchaseAction {
    override fun invoke(purchase: Purchase): AcknowledgePurchaseAction {
        return AcknowledgePurchaseAction(purchase)
    }
}
