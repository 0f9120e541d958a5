/*
 * A purchase event type whose params come entirely from PurchaseBaseEvent.
 */
package billing.event

import com.android.billingclient.api.Purchase

class PurchaseAckEvent(
    name: String,
    purchase: Purchase
) : PurchaseBaseEvent(name, purchase)
