/*
 * Checks two ways into the consent UI. The first is a splash subclass whose main activity is a
 * bare test activity: it is started only after the consent flow has passed its initial check and
 * the splash is resumed, and the splash then finishes. The second is ConsentActivity.Starter: its
 * intent opens ConsentActivity on the asked screen, which shows the terms in a browser fragment
 * that a back press closes.
 */
package com.lorrafen.consent2.ui.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.consent.ui.ConsentScreen
import browser.BrowserFragment
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.ads.consent.AdsSplashConsentActivity
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.hidden.spots.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.consent7.ConsentState as EasyConsentState
import applies.Region
import testing.startWithConsentServer
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class SplashConsentActivityTest {

    /**
     * An empty target, so the class name of the started intent alone shows which activity the
     * splash handed off to.
     */
    class Main : Activity()

    /**
     * Only startMainActivity is overridden; the test reads the intent it starts through the
     * activity's shadow.
     */
    class Splash : AdsSplashConsentActivity() {
        override fun startMainActivity() {
            startActivity(Intent(this, Main::class.java))
        }
    }

    @Test
    fun splashOpensTheMainActivityOnceResumedAfterTheConsentFlowAndFinishes() {
        // Terms agreed outside the EU: the flow has no page to show.
        startWithConsentServer(Region.OTHER).easyConsent.setConsentState(EasyConsentState.ACCEPTED)
        val controller = Robolectric.buildActivity(Splash::class.java)
        // The theme is set before create, so anything inflated during create already uses it.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        controller.create()
        // Polls the consent module's flag rather than the splash, because with consent already
        // ACCEPTED the flow ends without showing a page.
        waitUntil("flow finished") { consent.ConsentModule.getInstance().consentFlow.settings.initialCheckPassed.get() }
        // Not resumed yet: the main activity waits.
        assertNull(shadowOf(controller.get()).peekNextStartedActivity())

        // Resuming is what lets the held-back main activity start; waitUntil covers any
        // asynchronous hop before it appears.
        controller.start().resume()
        waitUntil("main activity started") { shadowOf(controller.get()).peekNextStartedActivity() != null }
        assertEquals(Main::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun starterOpensTheConsentActivityOnTheAskedScreen() {
        startWithConsentServer()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ConsentActivity.Starter.start(host, ConsentScreen.TERMS)
        // nextStartedActivity removes the intent it returns, so it is read once and reused to
        // build the screen.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ConsentActivity::class.java.name, intent.component!!.className)
        // Building the screen from the captured intent checks that the Starter's extras carry the
        // TERMS screen.
        val screen = Robolectric.buildActivity(ConsentActivity::class.java, intent).setup().get()
        assertEquals(ConsentScreen.TERMS, screen.screen)
        assertTrue(!screen.isFinishing)
        // The terms open in the in-app browser; leaving it closes the screen.
        val browser = screen.supportFragmentManager.fragments.single() as BrowserFragment
        assertEquals(LinkAction.UrlAction.open_terms_url.url, shadowOf(browser.binding.webview).lastLoadedUrl)
        screen.onBackPressedDispatcher.onBackPressed()
        // Idling the main looper runs the work the back press posted, which is what lets
        // isFinishing turn true.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
