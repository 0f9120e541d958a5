/*
 * Builds a Unity message whose params carry a purchases array, with one JSON object per billing
 * Purchase.
 */
package billing.purchases

import com.android.billingclient.api.Purchase
import com.lorrafen.unity.UnityMessage
import org.json.JSONArray
import org.json.JSONObject

/**
 * Purchase payload wrapper
 */
internal class PurchaseJsonPayload(messageName: String) : UnityMessage(messageName) {

    /**
     * Put purchases array in params
     * @param purchases Purchase payloads
     */
    fun putPurchases(purchases: List<Purchase>) {
        val array = JSONArray()
        purchases.forEach { purchase ->
            array.put(
                try {
                    // A purchase whose original JSON fails to parse becomes an empty object, so
                    // the array keeps one entry per purchase in list order; an empty list still
                    // puts an empty array.
                    JSONObject(purchase.originalJson)
                } catch (e: Exception) {
                    JSONObject()
                }
            )
        }
        params.put(
            "purchases",
            array,
        )
    }
}
