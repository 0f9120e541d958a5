/*
 * Fetches Play product details for a list of ids, sending each id to the subscription or in-app
 * query by its type in the settings. Each query takes the first client from the client Flowable
 * and runs a ProductDetailsTask on it through ProductQueryReference. On a service-disconnected
 * billing error, the query resubscribes. When both kinds of id are present, both queries run and
 * their lists are joined.
 */
package billing2

import app.billing3.BillingErrors
import billing.settings.BillingSettings
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import io.reactivex.Flowable
import io.reactivex.Single

class ProductRepository(
    val settings: BillingSettings,
    private val scheduler: Flowable<BillingClient>
) : ProductQuery {

    /** The connected billing client, once Play gives one. */
    val billingClient: Single<BillingClient> get() = scheduler.firstOrError()

    fun queryProductsByType(
        productType: String,
        productIds: List<String>
    ): Single<List<ProductDetails>> {
        val task = ProductDetailsTask(productIds, productType)
        val source: Single<ProductDetailsTask> = Single.just(task)
        // The cast in retry expects connect to return the task's Single. Each retry resubscribes
        // from the client source. RxJava's retry count starts at 1, so a MAX_RETRIES of 3 allows
        // four attempts in all.
        return source.flatMap { request ->
            request.retry(ProductQueryReference(request))
        }
    }

    /**
     * Runs [connect] on the connected client; when Play dropped the connection, the next client
     * runs the same task again.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ProductDetailsTask.retry(connect: (BillingClient) -> Any?): Single<List<ProductDetails>> =
        scheduler.firstOrError()
            .flatMap { client -> connect(client) as Single<List<ProductDetails>> }
            .retry { count, error ->
                count <= MAX_RETRIES && error is BillingErrors &&
                    error.code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
            }

    override fun fetchProducts(productIds: ArrayList<String>): Single<List<ProductDetails>> {
        val subs = arrayListOf<String>()
        val inapp = arrayListOf<String>()
        // An id whose settings value is anything other than SUBS, including no value, is queried
        // as in-app.
        productIds.forEach { productId ->
            when (settings[productId]) {
                BillingClient.ProductType.SUBS -> subs.add(productId)
                else -> inapp.add(productId)
            }
        }

        return when {
            // The merger puts the subscription results ahead of the in-app ones.
            subs.isNotEmpty() && inapp.isNotEmpty() -> {
                Single.zip(
                    queryProductsByType(BillingClient.ProductType.INAPP, inapp),
                    queryProductsByType(BillingClient.ProductType.SUBS, subs),
                    ProductMerger::invoke
                )
            }
            subs.isNotEmpty() -> queryProductsByType(BillingClient.ProductType.SUBS, subs)
            else -> queryProductsByType(BillingClient.ProductType.INAPP, inapp)
        }
    }

    private companion object {
        const val MAX_RETRIES = 3
    }
}
