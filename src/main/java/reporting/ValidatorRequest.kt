/*
 * Builds the validator's POST request. The body is a JSON object with a device entry from the
 * device serializer and a purchases array written by Gson. Each SubscriptionPurchase element goes
 * through the injected purchase serializer. The result is sent as UTF-8 JSON through the base
 * class's createPostRequest.
 */
package reporting

import billing.purchase.SubscriptionPurchase
import com.lorrafen.billing.web.PurchaseInfoSerializer
import com.lorrafen.web.request.BaseRequest
import com.lorrafen.web.utils.DeviceInfoSerializer
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class ValidatorRequest(
    client: OkHttpClient,
    url: String,
    purchaseInfoSerializer: PurchaseInfoSerializer,
    deviceInfoSerializer: DeviceInfoSerializer
) : BaseRequest(client, url) {

    val deviceInfo = deviceInfoSerializer

    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of omitting them.
     */
    val gson = GsonBuilder()
        .registerTypeAdapter(SubscriptionPurchase::class.java, purchaseInfoSerializer)
        .serializeNulls()
        .create()

    /** The POST that hands the device and [purchases] (receipts with their signatures) to the validator. */
    fun createRequest(purchases: List<SubscriptionPurchase>): Request {
        // An empty list would give an empty purchases array, but ReportApi filters out empty
        // batches before calling this.
        val body = JsonObject().apply {
            add("device", deviceInfo.serialize())
            add("purchases", gson.toJsonTree(purchases))
        }
        return createPostRequest(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType()))
    }
}
