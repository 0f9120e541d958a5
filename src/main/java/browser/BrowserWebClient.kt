/*
 * A WebViewClient base that funnels load failures into one abstract onError with an ErrorType. It
 * also hands mailto: and tel: links to other apps instead of loading them in the WebView.
 */
package browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.consent3.ConsentLogger as BrowserLog

internal abstract class BrowserWebClient : WebViewClient() {

    /** Reports a loading failure of the main frame. */
    protected abstract fun onError(errorType: ErrorType)

    final override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest?,
        error: WebResourceError
    ) {
        BrowserLog.w { "[BrowserWebClient] onReceivedError:${error.errorCode}" }

        // Subresource failures, such as images or scripts, are only logged. Only main-frame ones
        // reach onError, and a null request never does.
        if (request?.isForMainFrame == true) {
            onError(ErrorType.CONNECTION_ERROR)
        }
    }

    final override fun onReceivedHttpError(
        view: WebView, request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        BrowserLog.w { "[BrowserWebClient] onReceivedHttpError" }
        if (request?.isForMainFrame == true) {
            onError(ErrorType.HTTP_ERROR)
        }
    }

    final override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // WebViewClient's default implementation cancels the request that hit the SSL error.
        super.onReceivedSslError(view, handler, error)

        // Unlike the connection and HTTP errors, SSL errors reach onError for any frame, not just
        // the main one.
        onError(ErrorType.SSL_ERROR)
    }

    final override fun shouldOverrideUrlLoading(
        webView: WebView,
        request: WebResourceRequest
    ): Boolean {
        val context = webView.context
        val url = request.url.toString()
        // Returning true claims the URL, so the WebView does not load it; false lets the WebView
        // load it as usual.
        return when {
            url.startsWith("mailto:") -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                // When no app can handle the link, the failure is only logged and true is still
                // returned, so the WebView never tries to load the scheme itself.
                try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { BrowserLog.w { "[BrowserWebClient] no app for mailto" } }
                true
            }
            url.startsWith("tel:") -> {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                try { context.startActivity(intent) } catch (e: ActivityNotFoundException) { BrowserLog.w { "[BrowserWebClient] no app for tel" } }
                true
            }
            else -> false
        }
    }
}
