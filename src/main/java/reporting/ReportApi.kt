package reporting

import android.app.Application
import app.storage2.isDebuggable
import billing.purchase.SubscriptionPurchase
import billing.settings.BillingSettings
import billing.settings.PendingPurchaseFilter
import billing5.AppLogHolder
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.utils.DeviceInfoSerializer
import connection.ConnectionHolder
import connection.ConnectionManager
import device.info.DeviceInfo
import io.reactivex.Completable

/**
 * Holds the HTTP client, serializers and validator URL shared by report requests.
 */
internal class ReportApi(
    application: Application,
    connectionManager: ConnectionManager,
    val purchaseStorage: BillingSettings
) : ConnectionHolder(application, connectionManager) {

    val client = connectionManager.httpClient
    val deviceInfoSerializer = DeviceInfoSerializer(DeviceInfo(application))
    val purchaseInfoSerializer = PurchaseInfoSerializer()
    /**
     * Debuggable builds use the test validator; false or null isDebuggable selects the production
     * URL.
     */
    val validatorUrl = if (application.isDebuggable() == true) {
        testValidatorUrl
    } else {
        productionValidatorUrl
    }

    /**
     * Sends the history's purchases that the validator has not had yet, each time the history
     * changes while subscribed; a batch the server took is saved back marked as sent (consumable).
     * A failed send ends the stream with its error.
     */
    fun reportApi(): Completable =
        purchaseStorage.historyState
            .map(PendingPurchaseFilter::invoke)
            .filter { it.isNotEmpty() }
            .concatMapCompletable(::send)
            .doOnComplete(ReportCompleteLogger()::run)

    private fun send(purchases: List<SubscriptionPurchase>): Completable =
        Completable.create { emitter ->
            AppLogHolder.MODULE.fine("ReportApi. Sending $purchases")
            val request = ValidatorRequest(client, validatorUrl, purchaseInfoSerializer, deviceInfoSerializer)
            val call = client.newCall(request.createRequest(purchases))
            emitter.setCancellable(call::cancel)
            call.enqueue(ReportCallback(emitter))
        }.doOnComplete(PurchaseSaver(this, purchases)::run)

    companion object {
        /** The validator servers; settings so that tests and runs can point them at this machine. */
        @Volatile
        var testValidatorUrl = "https://test-store.example/validator"

        @Volatile
        var productionValidatorUrl = "https://store.example/validator"
    }
}
