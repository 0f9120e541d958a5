/*
 * WebView client that answers page requests from a cache before the network allows. On a load
 * error it pauses the playable view model, hides the web view and shows the close button. It
 * handles Range headers by returning partial responses.
 */
package lanvitec.webclient

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import lanvitec.module.LanviTecModule
import playable.PlayableWebViewListener as PicassoProvider
import playable.PlayableViewModel
import java.util.Locale
import java.util.logging.Level

/**
 * Base WebViewClient implementation
 * Provide basic operations with webpage
 */
internal abstract class BaseWebViewClient(private val state: PicassoProvider) : WebViewClient() {


    final override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        LanviTecModule.log(Level.FINE) { "[Show][WebClient] onPageErrorReceived ${error.description}" }
        (state.source as PlayableViewModel).apply {
            isPaused = true
            // copy changes only the two visibility flags and keeps every other UI field.
            mutableUiState.value = mutableUiState.value.copy(webViewVisible = false, closeButtonVisible = true)
        }
    }

    final override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        LanviTecModule.log(Level.FINE) { "[Show][WebClient] shouldInterceptRequest: ${request?.url}" }

        val url = request?.url?.toString()
        // Example: "bytes=200-499" → after "bytes=" gives "200-499" → before "-" gives "200" →
        // 200; the end value is ignored. A missing or non-numeric header gives null and so a full
        // response.
        val start = request
            ?.requestHeaders
            ?.get("Range")
            ?.substringAfter("bytes=")
            ?.substringBefore("-")?.toIntOrNull()
        // Cached data is provided by the cache client subclass
        val cacheClient = this as CacheWebViewClient

        // A null URL yields null, and WebView then loads it normally.
        return if (url != null) {
            // Favicon requests get an empty body, so no network fetch is made for them.
            if (url.lowercase(Locale.ROOT).endsWith("/favicon.ico")) {
                LanviTecModule.log(Level.CONFIG) { "[Show][CacheWebClient] skip favicon" }
                CacheWebViewClient.cachedResponse(url, ByteArray(0))
            } else {
                try {
                    val data = cacheClient.getData(url)
                    if (data == null) {
                        LanviTecModule.log(Level.FINE) { "[Show][CacheWebClient] loading from network: $url" }
                        null // network loading
                    } else {
                        when (start) {
                            null -> {
                                CacheWebViewClient.cachedResponse(url, data)
                            }
                            else -> CacheWebViewClient.rangeResponse(url, data, start)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while reading the cache yields null, which lets WebView fetch
                    // from the network.
                    LanviTecModule.log(Level.SEVERE) { "[Show][CacheWebClient] Exception during intercepting request: ${e.message}" }
                    null
                }
            }
        } else null

    }
}
