package reporting

import billing.purchase.SubscriptionPurchase
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.request.BaseRequest
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient

internal class ValidatorRequest(
    client: OkHttpClient,
    url: String,
    purchaseInfoSerializer: PurchaseInfoSerializer,
    deviceInfoSerializer: DeviceInfoSerializer
) : BaseRequest(client, url) {

    val deviceInfo = deviceInfoSerializer

    /**
     * Purchases use the given serializer; serializeNulls writes null fields instead of omitting
     * them.
     */
    val gson = GsonBuilder()
        .registerTypeAdapter(SubscriptionPurchase::class.java, purchaseInfoSerializer)
        .serializeNulls()
        .create()
}
