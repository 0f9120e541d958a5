/*
 * Performs one blocking GET to the applies endpoint each time the Single is subscribed and emits
 * the raw OkHttp Response, which the caller has to close. The host comes from provider.baseUrl
 * when set, otherwise from the device type. The request carries the app id, session, GPP SID and,
 * when known, the TCF modification date.
 */
package applies

import app.storage2.isTablet
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response

class AppliesRequest(
    val provider: ConsentResponseParser,
    val easyAppId: String,
    val sessionId: Int,
    val gppSid: String,
    val timestampMillis: Long
) : SingleOnSubscribe<Response> {

    override fun subscribe(emitter: SingleEmitter<Response>) {
        val connectionManager = provider.connectionManager

        if (connectionManager.isNetworkAvailable) {
            try {
                val client = connectionManager.httpClient
                val context = provider.context
                val host = provider.baseUrl ?: if (context.isTablet()) {
                    "https://api-test.example"
                } else {
                    "https://api.example"
                }
                val requestBuilder = Request.Builder()
                    .url((host + "/api/v3/applies").toHttpUrl())
                    .header("X-Easy-Eaid", easyAppId)
                    .header("X-Easy-Module-Ver", "5.2.0")
                    .header("X-Easy-Module-Type", "main")
                    .header("X-Easy-Session", sessionId.toString())

                // A zero or negative timestamp leaves the header out; a timestamp of 1000 becomes
                // 1970-01-01T00:00:01Z.
                if (timestampMillis > 0L) {
                    // The pattern ends in a literal Z, so the time zone is set to UTC and the
                    // time is written in UTC.
                    val formattedTimestamp =
                        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                            .apply { timeZone = TimeZone.getTimeZone("UTC") }
                            .format(timestampMillis)
                    requestBuilder.header("X-Easy-TCF-Date", formattedTimestamp)
                }

                val request = requestBuilder
                    .header("X-Easy-IABGPP-GppSID", gppSid)
                    .get()
                    .build()

                // execute() returns error HTTP statuses as ordinary responses, so only transport
                // failures and thrown exceptions reach onError.
                emitter.onSuccess(client.newCall(request).execute())
            } catch (t: Throwable) {
                emitter.onError(t)
            }
        } else {
            // No request is made when the network is unavailable; subscribers get this error
            // instead.
            emitter.onError(
                Exception(
                    "Network not available"
                )
            )
        }
    }
}
