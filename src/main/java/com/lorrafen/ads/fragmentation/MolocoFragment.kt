/*
 * Sends consent to the Moloco SDK as privacy settings and maps the testing switch to logging.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import consent6.ConsentAds

@Keep
internal class MolocoFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Moloco, context) {

    override val enableTesting: (Boolean) -> Unit = MolocoLogSetter

    override val iabConsentConsumer: (ConsentAds) -> Unit = { consent ->
        val isPersonalized = consent.isPersonalized()

        MolocoPrivacy.setPrivacy(
            MolocoPrivacy.PrivacySettings(
                null,
                null,
                if (consent.isCcpaApplicable()) !isPersonalized else null
            )
        )
    }

    private object MolocoLogSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            MolocoLogger.setLogEnabled(enabled)
        }
    }
}
