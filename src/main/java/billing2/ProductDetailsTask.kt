package billing2

import billing.connection.BillingConnection
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import io.reactivex.SingleEmitter

/**
 * Sends request for getting Product Details
 * @param productIds - list of Google Play product ids
 * @param productType - tag from [BillingClient.ProductType]
 */
class ProductDetailsTask(
    private val productIds: List<String>,
    private val productType: String
) : BillingConnection<List<ProductDetails>>() {

    /**
     * Completes the emitter exactly once, from the billing callback, with either the product list
     * or an error.
     */
    override fun execute(emitter: SingleEmitter<List<ProductDetails>>) {
        // Build a query entry for every requested product id.
        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                .setProductType(productType)
                .build()
        }

        // Generate params for query.
        val params = QueryProductDetailsParams.newBuilder().apply {
            // Every entry in one query shares the same product type, so mixed types need separate
            // tasks.
            setProductList(productList)
        }.build()

        // Fails fast with an exception if the billing connection has not set a client yet.
        requireNotNull(billingClient)
            .queryProductDetailsAsync(params) { result, list ->
                when (result.isSuccess) {
                    // On success the emitted list may hold fewer items than the ids requested.
                    true -> emitter.onSuccess(list)
                    else -> emitter.onError(result.toException("queryProductDetailsAsync"))
                }
            }
    }

}
