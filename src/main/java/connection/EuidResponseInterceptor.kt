/*
 * Saves the x-easy-euid value from gamestudio.example responses, so the request interceptor sends
 * it on later calls.
 */
package connection

import adid.Identification
import adid.IdentificationHub
import okhttp3.Interceptor
import okhttp3.Response

class EuidResponseInterceptor : Interceptor {

    private val euidStore: Identification = IdentificationHub.get()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        // The host comes from the response's request, which differs from the original one after a
        // redirect.
        val host = response.request.url.host
        if (host == "gamestudio.example" || host.endsWith(".gamestudio.example")) {
            val newEuid = response.header("x-easy-euid")
            // Any value that is present, even an empty one, replaces the stored euid. A missing
            // header keeps it.
            if (newEuid != null) {
                euidStore.euid = newEuid
            }
        }
        return response
    }
}
