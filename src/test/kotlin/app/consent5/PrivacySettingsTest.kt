package app.consent5

import android.app.Activity
import android.webkit.WebView
import app.consent.ui.ConsentScreen
import applies.Region
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.hidden.spots.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.awaitScreen
import testing.click
import testing.startConsentFlow
import testing.startWithConsentServer
import testing.waitUntil

/**
 * The privacy settings screen (ConsentPlugin's ShowPrivacySettings opens it) loads the settings page
 * with the consent headers.
 */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {

    @Test
    fun thePrivacySettingsScreenLoadsTheSettingsPageWithTheConsentHeaders() {
        startWithConsentServer(Region.OTHER)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConsentActivity.Starter.start(host, ConsentScreen.PRIVACY_SETTINGS)
        val screen = Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val webView = screen.awaitScreen<PrivacySettingsFragment>().requireView().findViewById<WebView>(R.id.webview)!!
        waitUntil("page loaded") { shadowOf(webView).lastLoadedUrl != null }
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.endsWith("/setup"))
        assertEquals(Region.OTHER.code.toString(), shadowOf(webView).lastAdditionalHttpHeaders["X-Easy-Applies"])
    }
}
