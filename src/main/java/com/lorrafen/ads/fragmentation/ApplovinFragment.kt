/*
 * Applovin network fragment: testing toggles verbose logging, and a yes/no consent is pushed into
 * both the consent and do-not-sell privacy settings.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport

@Keep
class ApplovinFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Applovin,
    context = context
) {

    override val enableTesting: (Boolean) -> Unit = { enabled ->
        AppLovinSdk.getInstance(context).apply {
            settings.setVerboseLogging(enabled)
        }
    }

    /**
     * Returns 1 under the Applovin mediator and 128, the base value, under LevelPlay.
     */
    override fun determineConsentPriority(mediator: MediationSdkSupport): Int = when (mediator) {
        MediationSdkSupport.ApplovinMaxSupport -> 1
        MediationSdkSupport.LevelPlaySupport -> 128
    }

    /**
     * Do-not-sell is always the inverse of consent, so granting consent also clears do-not-sell.
     */
    override val boolConsentConsumer: (Boolean) -> Unit = { enabled ->
        AppLovinPrivacySettings.setHasUserConsent(enabled, context)
        AppLovinPrivacySettings.setDoNotSell(!enabled, context)
    }
}
