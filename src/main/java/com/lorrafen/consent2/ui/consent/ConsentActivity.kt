package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.consent.ui.ConsentScreen
import app.consent3.ConsentLogger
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
        super.onCreate(savedInstanceState)
        ConsentLogger.log(Level.FINE) { "[ConsentActivity] created for screen=$screen" }
        // No consent page is waiting for the user: the flow ends at once.
        if (screen == null) {
            onConsentFlowFinished()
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
