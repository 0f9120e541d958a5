/*
 * Keeps only history entries not marked consumable, as a list in the set's iteration order.
 */
package billing.settings

import billing.purchase.SubscriptionPurchase

internal object PendingPurchaseFilter : (Set<SubscriptionPurchase>) -> List<SubscriptionPurchase> {
    override fun invoke(p1: Set<SubscriptionPurchase>): List<SubscriptionPurchase> {
        return p1.filter { !it.consumable }
    }
}
