/*
 * Describes a config HTTP request and runs it on the IO dispatcher by passing itself to the
 * client's fetchConfig extension.
 */
package app.analytics2

import http.HttpRequest
import info.InfoWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.OkHttpClient

/**
 * Runs 'config' request.
 */
internal class ConfigRequest(
    private val url: String,
    private val easyAppId: String,
    private val euid: String,
    private val extraParams: List<Pair<String, Int>>,
    private val infoWriters: Iterable<InfoWriter>,
) : HttpRequest<Unit> {

    /**
     * FORCE_NETWORK is OkHttp's cache policy that bypasses the cache and always asks the network.
     */
    val cacheControl: CacheControl = CacheControl.FORCE_NETWORK

    override suspend fun fetch(client: OkHttpClient) {
        withContext(Dispatchers.IO) {
            client.fetchConfig(this@ConfigRequest)
        }
    }
}
