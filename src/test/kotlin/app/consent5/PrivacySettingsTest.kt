package app.consent5

import android.app.Activity
import android.webkit.WebView
import app.consent.ui.ConsentScreen
import applies.Region
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.unity.ConsentPlugin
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
 * The privacy settings screen, opened by ConsentPlugin.ShowPrivacySettings over the game's activity,
 * loads the settings page with the consent headers; over a finishing activity the plug-in opens nothing.
 */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {

    @Test
    fun thePrivacySettingsScreenLoadsTheSettingsPageWithTheConsentHeaders() {
        startWithConsentServer(Region.OTHER)
        // The game asks for the privacy settings over its current activity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConsentPlugin.ShowPrivacySettings()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ConsentScreen.PRIVACY_SETTINGS.name, intent.getStringExtra(ConsentActivity.EXTRA_SCREEN))
        val screen = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()

        val webView = screen.awaitScreen<PrivacySettingsFragment>().requireView().findViewById<WebView>(R.id.webview)!!
        waitUntil("page loaded") { shadowOf(webView).lastLoadedUrl != null }
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.endsWith("/setup"))
        assertEquals(Region.OTHER.code.toString(), shadowOf(webView).lastAdditionalHttpHeaders["X-Easy-Applies"])

        // Over an activity that is finishing, nothing opens.
        host.finish()
        screen.finish()
        ConsentPlugin.ShowTerms()
        assertEquals(listOf(null, null), listOf(shadowOf(host).nextStartedActivity, shadowOf(screen).nextStartedActivity))
    }
}
