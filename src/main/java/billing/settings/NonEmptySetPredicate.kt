/*
 * Predicate that is true for a non-empty set of SubscriptionPurchase items.
 */
package billing.settings

import billing.purchase.SubscriptionPurchase

internal object NonEmptySetPredicate : (Set<SubscriptionPurchase>) -> Boolean {
    override operator fun invoke(p1: Set<SubscriptionPurchase>): Boolean {
        return !p1.isEmpty()
    }
}
