package app.billing2

import android.annotation.SuppressLint
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Suppresses lint warnings about unused return values in this class.
 */
@SuppressLint("CheckResult")
class PurchaseSourceHolder(
    val source: Flowable<BillingClient>
) {

    /**
     * Acknowledges, one request each, the purchases Play still waits to hear about; the results
     * are only logged.
     */
    fun acknowledge(purchases: List<Purchase>) {
        Flowable.fromIterable(purchases)
            .filter(UnacknowledgedPurchaseFilter()::invoke)
            .map(AcknowledgeActionMapper()::invoke)
            .flatMapSingle { action ->
                source.firstOrError().flatMap { client -> ExecuteOnAdapter(action)(client) as Single<String> }
            }
            .subscribe(AcknowledgeSuccessLogger()::invoke, AcknowledgeErrorLogger()::invoke)
    }
}
