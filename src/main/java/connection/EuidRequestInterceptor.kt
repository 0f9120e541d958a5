/*
 * Adds the stored euid as the x-easy-euid header to requests for gamestudio.example or its
 * subdomains. Other hosts pass through unchanged.
 */
package connection

import adid.Identification
import adid.IdentificationHub
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class EuidRequestInterceptor : Interceptor {

    private val euidStore: Identification = IdentificationHub.get()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val host = request.url.host
        // Matching the suffix with its leading dot keeps hosts such as othergamestudio.example
        // out.
        if (host == "gamestudio.example" || host.endsWith(".gamestudio.example")) {
            val requestBuilder = request.newBuilder()
            val euid = euidStore.euid
            // A null or empty euid leaves the header off.
            if (euid?.isNotEmpty() == true) {
                requestBuilder.header("x-easy-euid", euid)
            }
            request = requestBuilder.build()
        }
        return chain.proceed(request)
    }
}
