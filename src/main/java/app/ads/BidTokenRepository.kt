/*
 * Builds a purchase query for the given product type and runs it, through
 * BillingClientQueryFunction, on the first billing client the source emits, giving a Single of
 * purchases.
 */
package app.ads

import billing.BidTokenSource
import com.android.billingclient.api.Purchase
import io.reactivex.Single

class BidTokenRepository(val bidTokenSource: BidTokenSource) {

    @Suppress("UNCHECKED_CAST")
    fun getBidToken(type: String): Single<List<Purchase>> {
        val query = BillingPurchaseQuery(type)
        // The query runs on the first client the source offers.
        val source = bidTokenSource.firstOrError()
        val mapper = BillingClientQueryFunction(query)
        // flatMap passes on whatever connect returns, cast unchecked to a Single of purchases.
        val mapped = source.flatMap { client -> mapper(client) as Single<List<Purchase>> }
        return mapped
    }
}
