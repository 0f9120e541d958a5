package com.lorrafen.template

import analytics.AnalyticsComponent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import app.cache.storage.CacheStore
import app.consent.viewmodel.ConsentViewModelHolder
import com.lorrafen.ads.AdsManager
import com.lorrafen.hidden.spots.R
import com.lorrafen.unity.UnityUtils
import com.lorrafen.wrappers.EasyUtils
import consent.ConsentModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ConsentServer
import testing.awaitScreen
import testing.click
import testing.startWithConsentServer
import testing.waitUntil

/**
 * The game's shell from the manifest: the application starts every module and the ads manager; a
 * deep link opens the splash, which hands the link to the game, runs the consent flow and opens the
 * game's activity (portrait on a phone, UnityUtils bound, immersive), whose new intents and resumes
 * reach the wrappers.
 */
@Config(application = TemplateShellTest.ShellApplication::class)
@RunWith(RobolectricTestRunner::class)
class TemplateShellTest {

    /** The shell's application with the consent servers on this machine, set before its modules start. */
    class ShellApplication : TemplateApplication() {
        /**
         * The init block runs while the application object is constructed, before its onCreate, so
         * the modules read these URLs when they start.
         */
        init {
            ConsentModule.appliesUrl = ConsentServer.server.url("").toString().trimEnd('/')
            ConsentModule.vendorListUrl = ConsentModule.appliesUrl
            // All three URLs share one server, with the final slash trimmed.
            ConsentModule.syncUrl = ConsentModule.appliesUrl
        }
    }

    @Test
    fun theAppStartsAndTheSplashOpensTheGameWithTheDeepLink() {
        val app = RuntimeEnvironment.getApplication() as TemplateApplication
        // The consent server is started after the application exists; the assertions then only
        // need the singletons the app has already built.
        startWithConsentServer()
        assertNotNull(AnalyticsComponent.requireValue())
        assertNotNull(CacheStore.contextFactory.requireValue())
        assertNotNull(AdsManager.factory.getInstance())

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("lorrafen://open?level=3"))
        // The player stand-in prints what the game's scripts are sent.
        val printed = java.io.ByteArrayOutputStream()
        val out = System.out
        // Output is redirected only while setup runs, and finally restores it even if setup
        // throws.
        System.setOut(java.io.PrintStream(printed, true))
        val splash = try { Robolectric.buildActivity(SplashActivity::class.java, link).setup() } finally { System.setOut(out) }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.get().requestedOrientation)
        assertEquals("lorrafen://open?level=3", UnityUtils.GetDeepLink())
        // The printed text is used as the failure message, so a failure shows what was actually
        // printed.
        assertTrue(printed.toString(), "UnitySendMessage ProjectContext.OnDeeplinkActivated" in printed.toString())
        // The consent flow's first page: the player agrees to the terms.
        splash.get().awaitScreen<ConsentViewModelHolder>().click(R.id.positiveAction)
        var next: Intent? = null
        // The intent is kept once found, because nextStartedActivity removes it.
        waitUntil("the game's activity is started") { next = next ?: shadowOf(splash.get()).nextStartedActivity; next != null }
        assertEquals(TemplateActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.get().isFinishing)

        // The game's activity is built from the intent the splash started, so any extras it
        // carries reach that activity.
        val shell = Robolectric.buildActivity(TemplateActivity::class.java, next).setup()
        val game = shell.get()
        assertSame(game, UnityUtils.activity)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.requestedOrientation)
        // The first child of the content frame is the player view whose UI flags are checked.
        val player = game.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        assertTrue(player.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION != 0)

        // The game's new intent and its resume reach the wrappers' deep link listener.
        shell.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("lorrafen://shop")))
        assertEquals("lorrafen://shop", EasyUtils.GetDeeplink())
        // Replacing the intent and then pausing and resuming shows that the resume path reads the
        // activity's current intent.
        game.intent = Intent(Intent.ACTION_VIEW, Uri.parse("lorrafen://daily"))
        shell.pause().resume()
        assertEquals("lorrafen://daily", EasyUtils.GetDeeplink())
    }
}
