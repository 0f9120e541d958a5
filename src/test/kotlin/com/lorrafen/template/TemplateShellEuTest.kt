/*
 * Starts the shell's splash with the consent server answering EU, then clicks the positive button
 * on the terms screen and again on the ads screen. It expects the splash to start TemplateActivity
 * and then finish. The application class comes from TemplateShellTest, so the consent URLs point
 * at the local server.
 */
package com.lorrafen.template

import android.content.Intent
import app.consent.viewmodel.ConsentViewModelHolder
import applies.Region
import com.lorrafen.hidden.spots.R
import consent.ads.AdsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.awaitScreen
import testing.click
import testing.startWithConsentServer
import testing.waitUntil

/**
 * The shell's start in the EU: the splash's consent flow shows the terms page and then the ads page,
 * and opens the game's activity once the player has agreed to both.
 */
@Config(application = TemplateShellTest.ShellApplication::class)
@RunWith(RobolectricTestRunner::class)
class TemplateShellEuTest {

    @Test
    fun inTheEuTheSplashOpensTheGameAfterTheTermsAndTheAdsPage() {
        // Set before the splash is built, so the region answer is ready when the flow asks for it.
        startWithConsentServer(Region.EU)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.get().awaitScreen<ConsentViewModelHolder>().click(R.id.positiveAction)
        splash.get().awaitScreen<AdsFragment>().click(R.id.positiveAction)
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null result is kept
        // across polls.
        waitUntil("the game's activity is started") { next = next ?: shadowOf(splash.get()).nextStartedActivity; next != null }
        assertEquals(TemplateActivity::class.java.name, next!!.component!!.className)
        assertTrue(splash.get().isFinishing)
    }
}
