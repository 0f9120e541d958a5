package billing

import purchase.consume.PurchaseConsumer
import billing2.ProductQuery
import billing3.BillingFlow

/**
 * Single entry point that merges product lookup, purchase flow and consumption, plus a way to add
 * custom billing parameters.
 */
interface BillingApi : ProductQuery, BillingFlow, PurchaseConsumer {

    /**
     * Adds [params] to the custom billing parameters.
     */
    fun updateParams(params: Map<String, Any>)
}
