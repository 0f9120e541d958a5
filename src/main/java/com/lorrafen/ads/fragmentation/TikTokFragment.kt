/*
 * Forwards consent to PAGConfig. GDPR and do-not-sell values are each sent only when their regime
 * applies.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.lorrafen.ads.AdNetwork
import consent6.ConsentAds

@Keep
internal class TikTokFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.TikTok, context) {

    override val iabConsentConsumer: (ConsentAds) -> Unit = { consentAds ->
        if (consentAds.isGdprApplicable()) {
            // Personalized gives GDPR consent 1.
            PAGConfig.setGDPRConsent(if (consentAds.isPersonalized()) 1 else 0)
        }
        if (consentAds.isCcpaApplicable()) {
            // The encoding is reversed from GDPR: personalized gives do-not-sell 0, and
            // non-personalized gives 1.
            PAGConfig.setDoNotSell(if (consentAds.isPersonalized()) 0 else 1)
        }
    }
}
