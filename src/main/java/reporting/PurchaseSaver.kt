/*
 * Runs after the validator accepts a batch: it marks each purchase consumable, then saves the
 * whole list through the report API's purchase storage as already sent.
 */
package reporting

import tasks.ExecutableTask
import billing.purchase.SubscriptionPurchase
import billing5.AppLogHolder

internal class PurchaseSaver(
    private val reportApi: ReportApi,
    private val purchases: List<SubscriptionPurchase>
) : ExecutableTask {
    override fun run() {
        AppLogHolder.MODULE.fine("ReportApi. Sending complete. Saving")
        purchases.forEach { purchase ->
            purchase.consumable = true
        }

        reportApi.purchaseStorage.saveHistoryWithConsumable(purchases)
    }
}
