package app.ads

import billing.connection.BillingConnection
import com.android.billingclient.api.Purchase

class BillingPurchaseQuery(
    val productType: String
) : BillingConnection<List<Purchase>>() {

    override fun a(emitter: ry.b.a_2<List<Purchase>>) {
        val builder = j0.h.a_2()
        builder.a = productType
        val queryParams = j0.h(builder)

        // Kind 0 with the emitter as target makes the adapter act as the purchase-response
        // callback; requireNotNull throws if the client is not connected yet.
        requireNotNull(billingClient).e(queryParams, ListenerAdapter<List<Purchase>>(0, emitter, this))
    }
}
