/*
 * Facebook network fragment: testing sets debug build and test mode, and IAB consent decides the
 * data processing options, logging each choice at FINE when the ad logger is enabled.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.facebook.ads.AdSettings
import consent6.ConsentAds
import java.util.logging.Level
import quaterex.AdLogger

@Keep
class FacebookFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Facebook,
    context = context
) {

    override val enableTesting: (Boolean) -> Unit = { enabled ->
        AdSettings.setDebugBuild(enabled)
        AdSettings.setTestMode(enabled)
    }

    override val iabConsentConsumer: (ConsentAds) -> Unit = { consentAds ->
        if (consentAds.isCcpaApplicable() && !consentAds.isPersonalized()) {
            AdSettings.setDataProcessingOptions(
                arrayOf("LDU"),
                0,
                0
            )
            val log = AdLogger.instance
            if (log.enabled) {
                log.logger.log(Level.FINE, "FacebookFragment: setDataProcessingOptions: 'LDU', 0, 0")
            }
        } else {
            AdSettings.setDataProcessingOptions(arrayOf())
            val log = AdLogger.instance
            if (log.enabled) {
                log.logger.log(Level.FINE, "FacebookFragment: setDataProcessingOptions: empty array")
            }
        }
    }
}
