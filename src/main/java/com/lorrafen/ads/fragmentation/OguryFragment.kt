/*
 * Reports a CCPA opt-out to the Ogury SDK and maps the testing switch to Ogury's log level.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryLog
import com.ogury.sdk.Ogury
import consent6.ConsentAds

@Suppress("NewApi")
@Keep
internal class OguryFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Ogury, context) {

    /**
     * When CCPA does not apply, nothing is sent to Ogury.
     */
    override val iabConsentConsumer: (ConsentAds) -> Unit = { consent ->
        if (consent.isCcpaApplicable()) {
            val isDoNotSell = !consent.isPersonalized()
            // "us_optout" is true for non-personalized consent.
            Ogury.setPrivacyData(context, "us_optout", isDoNotSell)
        }
    }

    override val enableTesting: (Boolean) -> Unit = OguryLogSetter

    private object OguryLogSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            // Enabled gives DEBUG; disabled gives ERROR.
            OguryLog.enable(if (enabled) OguryLog.Level.DEBUG else OguryLog.Level.ERROR)
        }
    }
}
