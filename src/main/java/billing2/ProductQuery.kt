package billing2

import com.android.billingclient.api.ProductDetails
import gy.s_2

interface ProductQuery {

    /**
     * Takes product ids of any type and returns their details as one result.
     */
    fun fetchProducts(productIds: ArrayList<String>): s_2<List<ProductDetails>>
}
