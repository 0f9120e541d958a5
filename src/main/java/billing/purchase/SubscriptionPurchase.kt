/*
 * Play Billing purchase that also records whether it is consumable and infers its product type
 * from the raw purchase JSON.
 */
package billing.purchase

import androidx.core.util.ObjectsCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import org.json.JSONException

@Suppress("RedundantModalityModifier")
class SubscriptionPurchase @Throws(JSONException::class) constructor(
    jsonPurchaseInfo: String,
    signature: String,
    var consumable: Boolean,
) : Purchase(jsonPurchaseInfo, signature) {

    /**
     * Purchases whose JSON carries auto-renewal info are treated as subscriptions.
     */
    val productType: String = if (jsonPurchaseInfo.contains("autoRenewing")) {
        // This is a plain substring test, so any JSON that mentions autoRenewing yields SUBS, even
        // when its value is false.
        BillingClient.ProductType.SUBS
    } else {
        BillingClient.ProductType.INAPP
    }

    /**
     * Requires exactly the same class and compares products, orderId, packageName and
     * purchaseToken, while consumable and signature are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || SubscriptionPurchase::class.java != other.javaClass) {
            return false
        }
        val that: SubscriptionPurchase = other as SubscriptionPurchase
        return products == that.products
            && orderId == that.orderId
            && packageName == that.packageName
            && purchaseToken == that.purchaseToken
    }

    /**
     * Hashes the same four fields that equals compares, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        return ObjectsCompat.hash(products, orderId, packageName, purchaseToken)
    }

    companion object

}
