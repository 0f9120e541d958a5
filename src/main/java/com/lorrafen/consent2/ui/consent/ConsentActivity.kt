/*
 * An activity that either runs the full consent flow or shows one consent screen, chosen by the
 * screen name in its intent. onCreate installs the fragment factory, registers itself as the
 * navigator's host, builds the view model and watches for the Hidden state; only a first creation
 * opens a screen. onDestroy releases the host only while it still points here.
 */
package com.lorrafen.consent2.ui.consent

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import adid.IdentificationHub
import analytics.Analytics
import animation.ViewFader
import app.consent.list.ConsentState as MelraNoCache
import app.consent.ui.ConsentFragmentFactory
import app.consent.ui.ConsentScreen
import app.consent.ui.ConsentViewModelFactory
import app.consent.ui.ConsentViewModelReadyCoroutine
import app.consent3.ConsentLogger
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import com.lorrafen.hidden.spots.R
import consent.ConsentAnalyticsBase
import consent6.ConsentManager2
import kotlinx.coroutines.launch
import navigation2.MelraNoOpenMode
import navigation2.NavigationHost
import settings.ConsentSettingsMode
import java.util.logging.Level

/**
 * Host of the consent screens. Started with no [ConsentScreen] it runs the consent flow
 * ([ConsentViewModel] picks the first page, the navigator shows the pages in the container); the
 * splash activities extend it and hear [onConsentFlowFinished] when the flow has nothing left to
 * show. Started with a [ConsentScreen] it shows that screen and closes when it is left.
 */
open class ConsentActivity : AppCompatActivity() {

    /** The screen this activity was started on, null for the consent flow itself. */
    val screen: ConsentScreen?
        get() = intent?.getStringExtra(EXTRA_SCREEN)?.let { ConsentScreen.valueOf(it) }

    /**
     * Created on first use from the application context, so the manager is shared and outlives
     * this activity.
     */
    private val consent: ConsentManager2 by lazy { ConsentManager2.creator.getOrCreate(applicationContext) }

    private lateinit var viewModel: ConsentViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        val consent = consent
        // One instance goes to both the fragment factory and the view model factory built here, so
        // the screens and the view model share it.
        val melraNoCache = MelraNoCache()
        // Set before super.onCreate, which recreates the screens after a configuration change.
        supportFragmentManager.fragmentFactory = ConsentFragmentFactory(
            applicationContext,
            getSystemService(ACTIVITY_SERVICE) as ActivityManager,
            consent,
            IdentificationHub.getOrCreate(applicationContext),
            melraNoCache,
        )
        super.onCreate(savedInstanceState)
        ConsentLogger.log(Level.FINE) { "[ConsentActivity] created for screen=$screen" }
        setContentView(FrameLayout(this).apply { id = R.id.fragmentContainer })
        // Each new instance, including one recreated after rotation, replaces the host; onDestroy
        // clears it only if it is still this instance.
        consent.navigatorHolder.host = NavigationHost(this, ViewFader(this))

        // The factory is used only when no view model exists yet; after a configuration change the
        // existing one is returned.
        viewModel = ViewModelProvider(
            this,
            ConsentViewModelFactory(consent, ConsentAnalyticsBase(consent.propertiesAggregator, Analytics), melraNoCache)
        )[ConsentViewModel::class.java]
        // Registered in onCreate, as the result API requires before the activity starts; the empty
        // callback ignores every result.
        viewModel.activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {}
        // Leaving the last screen (or a screen's close) hides the flow.
        lifecycleScope.launch { ConsentViewModelReadyCoroutine(viewModel).subscribeToIsReadyToFinish() }
        // Each finished signal resets the view model's state; the subscription is disposed when
        // the lifecycle reaches destroyed.
        consent.finishedChannel.subscribe { viewModel.resetState() }.also { subscription ->
            lifecycle.addObserver(object : androidx.lifecycle.DefaultLifecycleObserver {
                override fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) = subscription.dispose()
            })
        }
        viewModel.state.observe(this) { state ->
            if (state == ConsentState.Hidden) {
                // Only the flow itself marks consent finished; a single screen opened through
                // Starter just closes.
                if (screen == null) consent.services.consentFlow.finishConsent()
                onConsentFlowFinished()
            }
        }

        // After recreation the fragment manager restores the shown screen, so opening one again
        // would stack a duplicate.
        if (savedInstanceState != null) return
        when (val screen = screen) {
            null -> lifecycleScope.launch { viewModel.onStartConsentFlow(showSplash = true) }
            ConsentScreen.TERMS -> openLink(LinkAction.UrlAction.open_terms_url)
            ConsentScreen.PRIVACY_POLICY -> openLink(LinkAction.UrlAction.open_privacy_url)
            ConsentScreen.AD_PREFS -> consent.navigator.openAdPreferences(MelraNoOpenMode.DEFAULT)
            // The mode is passed as its ordinal; the new-link variant opens the same screen in
            // PREFERENCES mode.
            ConsentScreen.PRIVACY_SETTINGS -> consent.navigator.openPrivacySettings(ConsentSettingsMode.SETTINGS.ordinal)
            ConsentScreen.PRIVACY_SETTINGS_NEW_LINK ->
                consent.navigator.openPrivacySettings(ConsentSettingsMode.PREFERENCES.ordinal)
        }
    }

    /** The terms and the privacy policy open in the in-app browser. */
    private fun openLink(link: LinkAction.UrlAction) {
        consent.navigator.openBrowser(getString(link.titleResId), link.url)
    }

    override fun onDestroy() {
        // The identity check keeps a newer instance's host when that instance registered before
        // this one was destroyed.
        if (consent.navigatorHolder.host?.activity === this) consent.navigatorHolder.host = null
        super.onDestroy()
    }

    /** Called when the consent flow is over; a screen opened on its own just closes. */
    protected open fun onConsentFlowFinished() {
        finish()
    }

    /** Suspends until the consent screens are ready to be left: Play's update, where one is offered, has started. */
    protected open suspend fun awaitReadyToFinish() {
        viewModel.startUpdate().join()
    }

    object Starter {
        /** Opens [screen] over [activity]. */
        @JvmStatic
        fun start(activity: Activity, screen: ConsentScreen) {
            // The screen travels as its enum name and is read back with valueOf, so an unknown
            // name throws IllegalArgumentException.
            activity.startActivity(
                Intent(activity, ConsentActivity::class.java).putExtra(EXTRA_SCREEN, screen.name)
            )
        }
    }

    companion object {
        const val EXTRA_SCREEN = "consent_screen"
    }
}
