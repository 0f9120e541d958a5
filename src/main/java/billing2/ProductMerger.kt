/*
 * Joins two product lists into one, placing every entry of the second list before those of the
 * first.
 */
package billing2

import com.android.billingclient.api.ProductDetails

object ProductMerger :
    (List<ProductDetails>, List<ProductDetails>) -> List<ProductDetails> {

    override fun invoke(products1: List<ProductDetails>, products2: List<ProductDetails>): List<ProductDetails> {
        return products2 + products1
    }
}
