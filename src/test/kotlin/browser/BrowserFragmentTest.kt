/*
 * Hosts BrowserFragment inside ConsentActivity opened on the privacy-policy screen. The tests
 * drive its WebView by calling the Robolectric shadow's webViewClient and downloadListener
 * directly, then check the view model state and the views. The navigations counter records each
 * call of the leave-the-browser lambda given to the fragment. Native graphics mode lets the first
 * test draw the real window into a bitmap, which it writes out when a screenshot directory is
 * configured.
 */
package browser

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebResourceResponse
import androidx.core.os.bundleOf
import animation.ViewFader
import app.consent.ui.ConsentScreen
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.hidden.spots.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import ui.text.ResourceProvider
import testing.startWithConsentServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BrowserFragmentTest {

    /**
     * Incremented by the navigation lambda handed to the fragment. The back test expects it to
     * move only when the WebView has no page history.
     */
    private var navigations = 0

    /**
     * The consent server is started before the activity is built. The fragment receives its URL
     * and title through the KEY_URL and KEY_TITLE arguments, is committed synchronously, and the
     * looper is then idled so the first load has been issued before the caller inspects anything.
     */
    private fun open(): Pair<ConsentActivity, BrowserFragment> {
        startWithConsentServer()
        val intent = Intent().putExtra(ConsentActivity.EXTRA_SCREEN, ConsentScreen.PRIVACY_POLICY.name)
        val activity = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()
        val fragment = BrowserFragment({ navigations++ }, ResourceProvider(activity), ViewFader(activity))
        fragment.arguments = bundleOf("KEY_URL" to URL, "KEY_TITLE" to "Privacy Policy")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment
    }

    /**
     * Advances the main looper's clock by 2 s, running every task posted or due within that
     * window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    /**
     * A request that reports itself as the main frame, so the error callbacks are treated as
     * failures of the page itself.
     */
    private fun mainFrame() = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(URL)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun opensTheUrlUnderItsTitleAndLaysOut() {
        val (activity, fragment) = open()
        val webView = fragment.binding.webview
        assertEquals(URL, shadowOf(webView).lastLoadedUrl)
        assertEquals("Privacy Policy", fragment.binding.toolbar.title)

        // The state becomes LoadedState only after onPageFinished is delivered, and the progress
        // bar is then no longer visible.
        shadowOf(webView).webViewClient.onPageFinished(webView, URL)
        idle()
        assertEquals(BrowserState.LoadedState, fragment.viewModel.viewState.value)
        assertFalse(fragment.binding.progressBar.visibility == View.VISIBLE)

        val root = activity.window.decorView
        // Bitmap.createBitmap rejects a zero width or height, so this line also relies on the
        // window having been laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        assertTrue(fragment.binding.toolbar.height > 0)
        // The screenshot is written only when the SCREENSHOTS environment variable names a
        // directory; otherwise the test just draws.
        System.getenv("SCREENSHOTS")?.let { dir ->
            java.io.File(dir, "browser.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun anHttpErrorShowsItsMessageAndRetryLoadsTheUrlAgain() {
        val (_, fragment) = open()
        val webView = fragment.binding.webview
        val client = shadowOf(webView).webViewClient
        // An HTTP 500 on the main frame is reported before the page finishes. The state assertion
        // that follows shows the error state survives the later finish.
        client.onReceivedHttpError(webView, mainFrame(), WebResourceResponse("text/html", "utf-8", 500, "Error", emptyMap(), null))
        client.onPageFinished(webView, URL)
        idle()
        // The finished load keeps the error.
        assertEquals(BrowserState.ErrorState(ErrorType.HTTP_ERROR, fragment.getString(R.string.eb_consent_browser_error_generic)),
            fragment.viewModel.viewState.value)
        assertEquals(View.VISIBLE, fragment.binding.errorContent.errorContent.visibility)

        // Loading a different page first means the next lastLoadedUrl check can pass only if retry
        // loaded the original URL again.
        webView.loadUrl("about:blank")
        fragment.binding.errorContent.retryAction.performClick()
        idle()
        assertEquals(URL, shadowOf(webView).lastLoadedUrl)
        // The retry button is disabled once retry has been pressed.
        assertFalse(fragment.binding.errorContent.retryAction.isEnabled)
    }

    @Test
    fun aConnectionErrorRetriesInAnExternalAppAndPdfsOpenThereToo() {
        val (activity, fragment) = open()
        val webView = fragment.binding.webview
        // A host-lookup failure is shown with the no-connection message rather than the generic
        // one.
        shadowOf(webView).webViewClient.onReceivedError(webView, mainFrame(), object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        idle()
        assertEquals(fragment.getString(R.string.eb_consent_browser_error_no_connection),
            fragment.binding.errorContent.errorMessage.text.toString())

        // After a connection error, retry hands the URL to another app through a started activity
        // instead of reloading the WebView.
        fragment.binding.errorContent.retryAction.performClick()
        idle()
        assertEquals(URL, shadowOf(activity).nextStartedActivity.data.toString())

        // A PDF download is likewise opened as an external activity with the file's URL as its
        // data.
        shadowOf(webView).downloadListener.onDownloadStart("$URL/terms.pdf", null, null, "application/pdf", 10)
        assertEquals("$URL/terms.pdf", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun backLeavesTheBrowserOnlyWithoutPageHistory() {
        val (_, fragment) = open()
        // While the WebView can go back, handleBack consumes the back press inside the page, so
        // the navigation lambda is not called.
        shadowOf(fragment.binding.webview).setCanGoBack(true)
        fragment.viewModel.handleBack()
        idle()
        assertEquals(0, navigations)

        // With no history, the system back press reaches the fragment's handler, which calls the
        // navigation lambda exactly once.
        shadowOf(fragment.binding.webview).setCanGoBack(false)
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, navigations)
    }

    companion object {
        const val URL = "https://example.com/privacy"
    }
}
