/*
 * Base for GET requests that add a gps_adid query parameter to url and always go to the network.
 * Subclasses call buildRequest and execute the result themselves.
 */
package web

import api.ApiRequest
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request

internal abstract class BaseRequest2<T>(val url: String, val gpsAdid: String?) : ApiRequest<T> {

    /**
     * FORCE_NETWORK stops any response from being served out of the HTTP cache.
     */
    protected val cacheControl: CacheControl = CacheControl.FORCE_NETWORK

    @Throws(IllegalArgumentException::class)
    protected fun buildRequest(): Request {
        // toHttpUrl throws IllegalArgumentException for a malformed url, which is why buildRequest
        // declares it.
        val httpUrl = url.toHttpUrl()
            .newBuilder()
            .addQueryParameter("gps_adid", gpsAdid)
            .build()

        return Request.Builder()
            .get()
            .url(httpUrl)
            .cacheControl(cacheControl)
            .build()
    }
}
