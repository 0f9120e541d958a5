/*
 * Drives the ConsentPlugin calls in one chained test against a consent server for the non-EU
 * region. The plug-in takes no activity argument, so after each call the intent is taken from the
 * shadow of whichever activity is current. A ConsentActivity is then built from that intent by
 * hand, and the test waits until the expected fragment appears. Finally every activity is finished
 * and one more call must start nothing.
 */
package app.consent5

import android.app.Activity
import android.webkit.WebView
import app.consent.ui.ConsentScreen
import browser.BrowserFragment
import com.lorrafen.consent2.ui.base.navigation.LinkAction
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
 * ConsentPlugin's Show* calls open their screens over the game's activity: the privacy settings load
 * the settings page with the consent headers, the privacy preferences outside the EU are the settings'
 * new link (in the EU the ad preferences: AdPreferencesTest), the policy opens in the browser; over a
 * finishing activity the plug-in opens nothing.
 */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class PrivacySettingsTest {

    @Test
    fun thePrivacySettingsScreenLoadsTheSettingsPageWithTheConsentHeaders() {
        // Region.OTHER decides that ShowPrivacyPreferences leads to the new-link screen below, and
        // its code is the header value checked at the end of this block.
        startWithConsentServer(Region.OTHER)
        // The game asks for the privacy settings over its current activity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConsentPlugin.ShowPrivacySettings()
        // Robolectric only records started activities, so the screen is built from the recorded
        // intent on the next lines.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ConsentScreen.PRIVACY_SETTINGS.name, intent.getStringExtra(ConsentActivity.EXTRA_SCREEN))
        val screen = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()

        val webView = screen.awaitScreen<PrivacySettingsFragment>().requireView().findViewById<WebView>(R.id.webview)!!
        // The WebView loads asynchronously, so the test waits for a URL before checking the path
        // and headers.
        waitUntil("page loaded") { shadowOf(webView).lastLoadedUrl != null }
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.endsWith("/setup"))
        // The header carries the region's code as a decimal string.
        assertEquals(Region.OTHER.code.toString(), shadowOf(webView).lastAdditionalHttpHeaders["X-Easy-Applies"])

        // Outside the EU the privacy preferences are the settings page's new link; the policy opens in the browser.
        // (The settings screen is now the current activity.)
        ConsentPlugin.ShowPrivacyPreferences()
        assertEquals(ConsentScreen.PRIVACY_SETTINGS_NEW_LINK.name, shadowOf(screen).nextStartedActivity.getStringExtra(ConsentActivity.EXTRA_SCREEN))
        ConsentPlugin.ShowPrivacyPolicy()
        val policy = Robolectric.buildActivity(ConsentActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        // The policy screen's browser fragment loads the URL held by
        // LinkAction.UrlAction.open_privacy_url.
        assertEquals(LinkAction.UrlAction.open_privacy_url.url, shadowOf(policy.awaitScreen<BrowserFragment>().binding.webview).lastLoadedUrl)

        // Over an activity that is finishing, nothing opens.
        listOf(host, screen, policy).forEach { it.finish() }
        ConsentPlugin.ShowTerms()
        // No activity records a start, so the plug-in opened nothing over any of the finishing
        // ones.
        assertEquals(listOf(null, null, null), listOf(host, screen, policy).map { shadowOf(it).nextStartedActivity })
    }
}
