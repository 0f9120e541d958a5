/*
 * Wraps a Purchase as a non-consumable SubscriptionPurchase built from its original JSON and
 * signature. It returns null on a JSONException, so syncHistory drops that purchase.
 */
package billing.settings

import com.android.billingclient.api.Purchase
import org.json.JSONException
import billing.purchase.SubscriptionPurchase

internal class WrapPurchaseFunction : (Purchase) -> SubscriptionPurchase? {
    override operator fun invoke(p1: Purchase): SubscriptionPurchase? {
        return try {
            SubscriptionPurchase(p1.originalJson, p1.signature, false)
        } catch (e: JSONException) {
            null
        }
    }
}
