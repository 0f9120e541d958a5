/*
 * Downloads the vendor list JSON when an Rx Single is subscribed and emits the response language
 * together with the body. It first checks the network monitor, then builds a request with language
 * and module headers and picks the host and version query. The call runs synchronously on the
 * subscribing thread, and the body is checked as JSON before anything is emitted.
 */
package consent.vendorlist

import app.storage2.isDebuggable
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.json.JSONObject

internal class VendorListDownloader(
    private val dependencies: ConsentDependencies,
    private val language: String,
    private val version: Int,
) : SingleOnSubscribe<Pair<String, String>> {

    override fun subscribe(emitter: SingleEmitter<Pair<String, String>>) {
        val deps = dependencies
        val lang = language
        with(deps.connectionManager) {
            // Fails at once, with no call made, when the monitor reports no network.
            if (!isNetworkAvailable) {
                emitter.onError(Exception("Network not available"))
                return
            }

            val client = httpClient

            val requestBuilder = Request.Builder()
                .header("Accept-Language", lang)
                .header("X-Easy-Module-Ver", "5.2.0")
                .header("X-Easy-Module-Type", "main")

            val baseUrl = deps.baseUrl ?: if (deps.context.isDebuggable()) {
                "https://consent-test.provider.example"
            } else {
                "https://consent.provider.example"
            }
            // A version of zero or below asks for the list without a v parameter; for example,
            // version 12 adds ?v=12.
            val url = if (version > 0) {
                "$baseUrl/api/v3/vendor_list?v=$version"
            } else {
                "$baseUrl/api/v3/vendor_list"
            }

            // execute() blocks, and use closes the response once the block ends.
            client.newCall(requestBuilder.url(url.toHttpUrl()).get().build()).execute().use { response ->
                try {
                    if (!response.isSuccessful) throw IllegalArgumentException("Unsuccessful response: ${response.code}")

                    val body = response.body?.string()
                        ?.takeIf { it.isNotEmpty() }
                        ?: throw Exception("Empty response body")
                    // Validate JSON
                    JSONObject(body)

                    // If the server sends no language header, the language falls back to the
                    // requested tag's part before the first hyphen, lowercased; for example,
                    // "de-AT" gives "de".
                    var responseLanguage = response.header("X-Easy-Consent-Language")
                    if (responseLanguage.isNullOrEmpty()) {
                        responseLanguage = lang.substringBefore('-').lowercase()
                    }

                    if (responseLanguage.isEmpty()) {
                        throw Exception("Error: language code must not be empty!")
                    }

                    emitter.onSuccess(Pair(responseLanguage, body))
                } catch (e: Exception) {
                    // Errors raised after the subscriber has disposed are dropped.
                    if (!emitter.isDisposed) {
                        emitter.onError(e)
                    }
                }
            }
        }
    }
}
