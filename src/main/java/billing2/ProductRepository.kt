package billing2

import billing.settings.BillingSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import gy.g
import gy.s_2
import ry.f
import ry.r_2

class ProductRepository(
    private val productTypeConfig: BillingSettings,
    private val scheduler: ty.b
) : ProductQuery {

    /**
     * Each query runs on the given scheduler and retries through the same task on failure.
     */
    private fun queryProductsByType(
        productType: String,
        productIds: List<String>
    ): f<List<ProductDetails>> {
        val task = ProductDetailsTask(productIds, productType)
        val source: g<ProductDetailsTask> = r_2(task)
        return f(source.h { request ->
            request.retry(ProductQueryReference(request)).subscribeOn(scheduler)
        })
    }

    /**
     * Ids that are not configured as subscriptions default to in-app products.
     */
    override fun fetchProducts(productIds: ArrayList<String>): s_2<List<ProductDetails>> {
        val subs = arrayListOf<String>()
        val inapp = arrayListOf<String>()
        productIds.forEach { productId ->
            when (productTypeConfig[productId]) {
                BillingClient.ProductType.SUBS -> subs.add(productId)
                else -> inapp.add(productId)
            }
        }

        // At most two queries are made, one per product type; the empty list falls through to an
        // in-app query with no ids.
        return when {
            // Both types are queried and the results merged; a failure in either fails the whole
            // result.
            subs.isNotEmpty() && inapp.isNotEmpty() -> {
                s_2.k(
                    queryProductsByType(BillingClient.ProductType.INAPP, inapp),
                    queryProductsByType(BillingClient.ProductType.SUBS, subs),
                    ProductMerger
                )
            }
            subs.isNotEmpty() -> queryProductsByType(BillingClient.ProductType.SUBS, subs)
            else -> queryProductsByType(BillingClient.ProductType.INAPP, inapp)
        }
    }
}
