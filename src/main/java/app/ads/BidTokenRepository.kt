package app.ads

import billing.BidTokenSource

class BidTokenRepository(val bidTokenSource: BidTokenSource) {

    /**
     * Builds a new purchase query for the given product type on every call; nothing is cached.
     */
    fun getBidToken(type: String): ry.f<*> {
        val query = BillingPurchaseQuery(type)
        val source = ry.r_2(query)
        val mapper = com.moloco.sdk.internal.services.bidtoken.c_2(this, 3)
        val mapped = source.h(androidx.compose.ui.graphics.colorspace.d(mapper, 11))
        return ry.f(mapped)
    }
}
