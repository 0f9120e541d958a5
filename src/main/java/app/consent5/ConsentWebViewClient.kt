package app.consent5

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.consent3.ConsentLogger

internal abstract class ConsentWebViewClient : WebViewClient() {
    // View model that receives load errors and deep links of the page
    abstract val viewModel: ConsentViewModel

    /**
     * Only main-frame failures switch to the error state. Failed subresources are ignored.
     */
    final override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            viewModel.onLoadError(error.errorCode)
        }
    }

    /**
     * HTTP errors from the main frame switch to the error state using the
     * status code. Failed subresources are ignored.
     */
    final override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        if (request.isForMainFrame) {
            viewModel.onLoadError(errorResponse.statusCode)
        }
    }

    @Suppress("OverridingDeprecatedMember", "DEPRECATION")
    final override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        ConsentLogger.i { "Override url: $url" }

        // Any exception from deep-link handling is logged and treated as not handled, so the
        // WebView loads the URL itself.
        return runCatching { viewModel.handleDeepLink(url) }
            .onFailure { ConsentLogger.e(it) { "Unable to override url: $url" } }
            .getOrDefault(false)
    }
}
