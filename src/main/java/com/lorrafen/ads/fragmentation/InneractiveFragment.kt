/*
 * Passes consent to the Inneractive SDK and maps the testing switch to its log level. Consent that
 * arrives before isInitialized is true is parked in consentAds. The init block subscribes to
 * initCompletable, which replays that parked consent through the same consumer.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import android.util.Log
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import consent6.ConsentAds

@Keep
internal class InneractiveFragment(context: Context) :
    BaseAdNetworkFragment(adNetwork = AdNetwork.Inneractive, context = context) {

    /**
     * Single pending slot: if consent arrives twice before init, only the last one is kept.
     */
    private var consentAds: ConsentAds? = null

    init {
        initCompletable.subscribe { flushPendingConsent() }
    }

    /**
     * Applies GDPR flag, TCF string and CCPA string together, or defers all three.
     */
    override val iabConsentConsumer: (ConsentAds) -> Unit = { consent ->
        if (isInitialized) {
            InneractiveAdManager.setGdprConsent(consent.isPersonalized())
            InneractiveAdManager.setGdprConsentString(consent.getTcfString())
            InneractiveAdManager.setUSPrivacyString(consent.getCcpaString())
        } else {
            consentAds = consent
        }
    }

    override val enableTesting: (Boolean) -> Unit = InneractiveLogLevelSetter

    private fun flushPendingConsent() {
        consentAds?.let(iabConsentConsumer)
        // Cleared after replay so the same consent is not applied again later.
        consentAds = null
    }

    private object InneractiveLogLevelSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            // Enabled gives Log.VERBOSE; disabled gives Log.ERROR.
            InneractiveAdManager.setLogLevel(if (enabled) Log.VERBOSE else Log.ERROR)
        }
    }
}
