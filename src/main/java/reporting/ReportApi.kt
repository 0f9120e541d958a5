package reporting

import android.app.Application
import app.storage2.isDebuggable
import billing.settings.BillingSettings
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.utils.DeviceInfoSerializer
import connection.ConnectionHolder
import connection.ConnectionManager
import device.info.DeviceInfo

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
    val validatorUrl = if (application.isDebuggable == true) {
        "https://test-store.example/validator"
    } else {
        "https://store.example/validator"
    }

}
