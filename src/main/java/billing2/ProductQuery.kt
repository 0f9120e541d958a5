/*
 * Contract for loading product details for a list of ids as a Single.
 */
package billing2

import com.android.billingclient.api.ProductDetails
import io.reactivex.Single

interface ProductQuery {

    fun fetchProducts(productIds: ArrayList<String>): Single<List<ProductDetails>>
}
