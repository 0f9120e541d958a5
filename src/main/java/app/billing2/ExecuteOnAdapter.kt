/*
 * Adapts an acknowledge action into a function of BillingClient that returns whatever
 * connect(client) yields.
 */
package app.billing2

import com.android.billingclient.api.BillingClient

class ExecuteOnAdapter(
    private val receiver: AcknowledgePurchaseAction
) : (BillingClient) -> Any? {
    override fun invoke(client: BillingClient): Any? {
        return receiver.connect(client)
    }
}
