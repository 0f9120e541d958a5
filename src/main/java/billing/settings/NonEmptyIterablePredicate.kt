/*
 * Predicate that is true for a non-empty list of Purchase.
 */
package billing.settings

import com.android.billingclient.api.Purchase

internal object NonEmptyIterablePredicate : (List<Purchase>) -> Boolean {
    override operator fun invoke(p1: List<Purchase>): Boolean {
        return !p1.isEmpty()
    }
}
