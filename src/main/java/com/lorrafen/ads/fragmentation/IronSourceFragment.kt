/*
 * Sends consent to IronSource and maps the testing switch to adapter debug mode. It also reports a
 * consent priority that depends on which mediation SDK is in use.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport
import com.ironsource.mediationsdk.IronSource
import consent6.ConsentAds

@Keep
internal class IronSourceFragment(context: Context) :
    BaseAdNetworkFragment(adNetwork = AdNetwork.IronSource, context = context) {

    override val iabConsentConsumer: (ConsentAds) -> Unit = { consent ->
        val isPersonalized = consent.isPersonalized()
        IronSource.setConsent(isPersonalized)

        if (consent.isCcpaApplicable()) {
            // Inverse of personalization: isPersonalized=false sends "true". This is only sent
            // when CCPA applies.
            IronSource.setMetaData("do_not_sell", if (isPersonalized) "false" else "true")
        }
    }

    /**
     * ApplovinMaxSupport yields 128 and LevelPlaySupport yields 1. This when has no else, so any
     * new MediationSdkSupport case needs a branch here.
     */
    override fun determineConsentPriority(mediator: MediationSdkSupport): Int =
        when (mediator) {
            MediationSdkSupport.ApplovinMaxSupport -> 128
            MediationSdkSupport.LevelPlaySupport -> 1
        }

    override val enableTesting: (Boolean) -> Unit = IronSourceDebugSetter

    private object IronSourceDebugSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            IronSource.setAdaptersDebug(enabled)
        }
    }
}
