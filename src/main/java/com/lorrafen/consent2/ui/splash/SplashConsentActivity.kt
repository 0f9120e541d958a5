/*
 * Base splash activity that starts the main activity and finishes only after the consent flow and
 * all pending flows are done. tryFinishSplashFlow is the single gate and runs when consent
 * finishes and on each resume, so whichever happens last triggers the exit. Before super.onCreate,
 * a matching deep link can set a source tag in the config repository.
 */
package com.lorrafen.consent2.ui.splash

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.hidden.spots.R
import com.unity3d.player.UnityPlayer
import config3.ConfigRepository
import java.util.logging.Level
import kotlinx.coroutines.launch
import app.consent3.ConsentLogger
import splashflow.ConsentFlowState
import splashflow.PendingFlow

abstract class SplashConsentActivity : ConsentActivity() {
    protected abstract fun startMainActivity()
    /**
     * Every flow here must report isFinished before the splash exits; all are cleaned up and
     * dropped in onDestroy.
     */
    private val pendingFlows = mutableSetOf<PendingFlow>()
    private val consentState = ConsentFlowState()

    final override fun onConsentFlowFinished() {
        ConsentLogger.log(Level.FINE) {
            "[SplashConsentActivity] Consent flow finished"
        }
        if (!consentState.finished) {
            consentState.finished = true
        }
        tryFinishSplashFlow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lazy, so ConfigRepository.getInstance is called only when the URI passes the sandbox
        // check.
        val configRepository = lazy { ConfigRepository.getInstance() }
        // Runs before super.onCreate, so the tag is set before the base activity's creation work.
        processIntentUri(
            intent?.data,
            configRepository
        )
        super.onCreate(savedInstanceState)
        // Retries the exit on every resume, covering a consent flow that finished while the
        // activity was not resumed.
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                tryFinishSplashFlow()
            }
        })
    }

    override fun onDestroy() {
        pendingFlows.forEach { flow ->
            flow.cleanup()
        }
        pendingFlows.clear()
        super.onDestroy()
    }

    final override fun finish() {
        // Finishing early is logged as severe but not prevented; super.finish still runs.
        if (!consentState.finished) {
            ConsentLogger.log(Level.SEVERE) {
                "[SplashConsentActivity] finish is called before consent flow finished. Wait for startMainActivity method to be called first"
            }
        }
        super.finish()
    }

    private fun tryFinishSplashFlow() {
        ConsentLogger.log(Level.FINE) { "[SplashConsentActivity] try finish splash flow" }

        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            ConsentLogger.log(Level.FINE) { "[SplashConsentActivity] finish splash flow skipped: not resumed" }
            return
        }

        if (!consentState.finished) {
            ConsentLogger.log(Level.FINE) { "[SplashConsentActivity] finish splash flow skipped: consent flow not finished" }
            return
        }

        // An empty set passes, so with no pending flows only the resumed state and consent state
        // decide.
        if (pendingFlows.isNotEmpty() && !pendingFlows.all { it.isFinished }) {
            ConsentLogger.log(Level.FINE) {
                "[SplashConsentActivity] finish splash flow skipped: not all flows finished, state=$pendingFlows"
            }
            return
        }

        ConsentLogger.log(Level.FINE) { "[SplashConsentActivity] finish splash flow" }
        // startMainActivity runs only after awaitReadyToFinish returns, and finish follows it.
        lifecycleScope.launch {
            awaitReadyToFinish()
            startMainActivity()
            finish()
            // Reading UnityPlayer fails when the Unity runtime is not available; fade out instead.
            try {
                val currentActivity: Activity? = UnityPlayer.currentActivity
            } catch (e: Exception) {
                overridePendingTransition(R.anim.eb_consent_fade_in, R.anim.eb_consent_fade_out)
                return@launch
            } catch (e: Error) {
                overridePendingTransition(R.anim.eb_consent_fade_in, R.anim.eb_consent_fade_out)
                return@launch
            }
            // The Unity activity was readable, so the switch happens with no animation.
            overridePendingTransition(0, 0)
        }
    }

    private fun processIntentUri(
        intentUri: Uri?,
        configRepository: Lazy<ConfigRepository>
    ) {
        if (intentUri != null && intentUri.scheme == "lorrafen") {
            val host = intentUri.host
            // Only hosts starting with sandbox_ under the lorrafen scheme set the tag, taken from
            // the id query parameter, which may be null.
            if (host != null && host.startsWith("sandbox_")) {
                configRepository.value.setSourceTag(intentUri.getQueryParameter("id"))
            }
        }
    }
}
