/*
 * Groups the browser screen's views, nesting the error panel as its own binding instead of flat
 * fields; the constructor takes every view ready-made and looks nothing up.
 */
package databinding

import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.appcompat.widget.Toolbar

/**
 * The views of layout eb_consent_browser_fragment, looked up by browser.BindingFactory.
 */
internal class EbConsentBrowserFragmentBinding(
    private val rootView: ConstraintLayout,
    val errorContent: EbConsentBrowserErrorContentBinding,
    val progressBar: ProgressBar,
    val toolbar: Toolbar,
    val webview: WebView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
