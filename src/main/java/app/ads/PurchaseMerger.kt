/*
 * Concatenates two purchase lists with subscriptions first and in-app purchases after, keeping any
 * duplicates.
 */
package app.ads

import com.android.billingclient.api.Purchase

object PurchaseMerger : (List<Purchase>, List<Purchase>) -> List<Purchase> {
    override fun invoke(inapp: List<Purchase>, subs: List<Purchase>): List<Purchase> {
        return subs + inapp
    }
}
