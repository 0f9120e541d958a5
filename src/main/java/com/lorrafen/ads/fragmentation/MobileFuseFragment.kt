/*
 * Configures the MobileFuse SDK. Construction fixes video clickthrough to CTA_ONLY. Each consent
 * update rebuilds privacy preferences from a fresh builder and sends them. The testing switch maps
 * to test mode.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.mobilefuse.sdk.MobileFuse
import com.mobilefuse.sdk.MobileFuseSettings
import com.mobilefuse.sdk.privacy.MobileFusePrivacyPreferences
import com.mobilefuse.sdk.video.ClickthroughBehaviour
import consent6.ConsentAds

@Keep
internal class MobileFuseFragment(context: Context) :
    BaseAdNetworkFragment(adNetwork = AdNetwork.MobileFuse, context = context) {

    init {
        // Runs once per fragment instance, regardless of consent or testing state.
        MobileFuseSettings.setVideoClickthroughBehaviour(
            ClickthroughBehaviour.CTA_ONLY
        )
    }

    override val iabConsentConsumer: (ConsentAds) -> Unit = { consent ->
        val preferences = MobileFusePrivacyPreferences.Builder()

        if (consent.isCcpaApplicable()) {
            // Example: isPersonalized=true sets do-not-track to false. When CCPA does not apply,
            // the unmodified builder is still built and sent.
            preferences.setDoNotTrack(!consent.isPersonalized())
        }
        MobileFuse.setPrivacyPreferences(preferences.build())
    }

    override val enableTesting: (Boolean) -> Unit = MobileFuseTestModeSetter

    private object MobileFuseTestModeSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            MobileFuseSettings.setTestMode(enabled)
        }
    }
}
