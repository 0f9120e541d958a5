package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import animation.ViewFader
import app.consent.ui.ConsentScreen
import app.consent3.ConsentLogger
import browser.BrowserFragment
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import ui.text.ResourceProvider
import java.util.logging.Level

/**
 * Host of the consent screens. Started with a [ConsentScreen] it shows that screen; the splash
 * activities extend it and hear [onConsentFlowFinished] when the consent flow has nothing left to
 * show.
 */
open class ConsentActivity : AppCompatActivity() {

    /** The screen this activity was started on, null for the consent flow itself. */
    val screen: ConsentScreen?
        get() = intent?.getStringExtra(EXTRA_SCREEN)?.let { ConsentScreen.valueOf(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which recreates the screens after a configuration change.
        supportFragmentManager.fragmentFactory = ScreenFactory()
        super.onCreate(savedInstanceState)
        ConsentLogger.log(Level.FINE) { "[ConsentActivity] created for screen=$screen" }
        val screen = screen
        // No consent page is waiting for the user: the flow ends at once.
        if (screen == null) {
            onConsentFlowFinished()
        } else if (savedInstanceState == null) {
            show(screen)
        }
    }

    /** The terms and the privacy policy open in the in-app browser. */
    private fun show(screen: ConsentScreen) {
        val link = when (screen) {
            ConsentScreen.TERMS -> LinkAction.UrlAction.open_terms_url
            ConsentScreen.PRIVACY_POLICY -> LinkAction.UrlAction.open_privacy_url
            else -> return
        }
        supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                BrowserFragment::class.java,
                bundleOf("KEY_URL" to link.url, "KEY_TITLE" to getString(link.titleResId))
            )
            .commit()
    }

    /** Builds the screens that take their helpers in the constructor; leaving one closes this activity. */
    private inner class ScreenFactory : FragmentFactory() {
        override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
            when (className) {
                BrowserFragment::class.java.name -> BrowserFragment(
                    { finish() },
                    ResourceProvider(this@ConsentActivity),
                    ViewFader(this@ConsentActivity)
                )
                else -> super.instantiate(classLoader, className)
            }
    }

    /** Called when the consent flow is over; a screen opened on its own just closes. */
    protected open fun onConsentFlowFinished() {
        finish()
    }

    /** Suspends until the consent screens are ready to be left. */
    protected open suspend fun awaitReadyToFinish() {}

    object Starter {
        /** Opens [screen] over [activity]. */
        @JvmStatic
        fun start(activity: Activity, screen: ConsentScreen) {
            activity.startActivity(
                Intent(activity, ConsentActivity::class.java).putExtra(EXTRA_SCREEN, screen.name)
            )
        }
    }

    companion object {
        const val EXTRA_SCREEN = "consent_screen"
    }
}
