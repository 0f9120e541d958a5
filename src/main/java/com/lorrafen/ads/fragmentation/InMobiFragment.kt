/*
 * InMobi network fragment: testing maps the flag to the DEBUG or ERROR log level, and IAB consent
 * sets do-not-sell when CCPA applies.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.inmobi.compliance.InMobiPrivacyCompliance
import com.inmobi.sdk.InMobiSdk
import consent6.ConsentAds

@Keep
class InMobiFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.InMobi,
    context = context
) {

    override val enableTesting: (Boolean) -> Unit = { enabled ->
        if (enabled) {
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG)
        } else {
            InMobiSdk.setLogLevel(InMobiSdk.LogLevel.ERROR)
        }
    }

    override val iabConsentConsumer: (ConsentAds) -> Unit = { consentAds ->
        if (consentAds.isCcpaApplicable()) {
            InMobiPrivacyCompliance.setDoNotSell(!consentAds.isPersonalized())
        }
    }
}
