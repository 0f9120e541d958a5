/*
 * Sends a plain boolean consent flag to Vungle's privacy settings. No testing setter is
 * overridden.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.vungle.ads.VunglePrivacySettings

@Keep
internal class VungleFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Vungle, context) {

    override val boolConsentConsumer: (Boolean) -> Unit = VungleConsentSetter

    private object VungleConsentSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            // The one flag sets both GDPR status and CCPA status, so the two always agree.
            VunglePrivacySettings.setGDPRStatus(enabled, "")
            VunglePrivacySettings.setCCPAStatus(enabled)
        }
    }
}
