/*
 * Predicate that is true for a non-empty list; syncHistory uses it to skip empty updates.
 */
package billing.settings

import billing.purchase.SubscriptionPurchase

internal object NonEmptyListPredicate : (List<SubscriptionPurchase>) -> Boolean {
    override operator fun invoke(p1: List<SubscriptionPurchase>): Boolean {
        return !p1.isEmpty()
    }
}
