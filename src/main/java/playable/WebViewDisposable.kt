/*
 * Effect result that destroys the wrapped WebView when the effect is disposed.
 */
package playable

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult

internal class WebViewDisposable(
    private val webView: WebView
) : DisposableEffectResult {

    override fun dispose() {
        webView.destroy()
    }
}
