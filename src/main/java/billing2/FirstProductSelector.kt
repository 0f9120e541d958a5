/*
 * Picks the first ProductDetails of a list; an empty list throws NoSuchElementException.
 */
package billing2

import com.android.billingclient.api.ProductDetails

object FirstProductSelector : (List<ProductDetails>) -> ProductDetails {

    override fun invoke(it: List<ProductDetails>): ProductDetails {
        return it.first()
    }
}
