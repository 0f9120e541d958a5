package com.lorrafen.web.request

import androidx.annotation.Keep
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Base request class for building [Request]s to [url] with a given cache control; [client] is kept for subclasses.
 */
@Keep
public open class BaseRequest(
        val client: OkHttpClient,
        val url: String
) {
    /**
     * Creates a GET request to [url].
     */
    @JvmOverloads
    fun createGetRequest(
            cacheControl: CacheControl = CacheControl.FORCE_NETWORK
    ): Request {
        // FORCE_NETWORK is the default, so every call skips the cache and goes to the server
        // unless another CacheControl is passed.
        return Request.Builder()
                .url(url)
                .cacheControl(cacheControl)
                .get()
                .build()
    }

    /**
     * Creates a POST request with [requestBody] to [url].
     */
    @JvmOverloads
    fun createPostRequest(
            requestBody: RequestBody,
            cacheControl: CacheControl = CacheControl.FORCE_NETWORK
    ): Request {
        // Uses the same FORCE_NETWORK default as the GET request; the body is sent unchanged.
        return Request.Builder()
            .url(url)
            .cacheControl(cacheControl)
            .post(requestBody)
            .build()
    }
}
