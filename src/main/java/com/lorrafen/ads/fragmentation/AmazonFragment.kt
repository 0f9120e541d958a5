package com.lorrafen.ads.fragmentation

import app.constants.AmazonConsentState
import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import consent6.ConsentAds
import app.ads2.InitRequest2

@Keep
class AmazonFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.Amazon,
    context = context
) {

    /**
     * Testing is enabled only after initialization completes; the result of subscribe is not kept.
     */
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        initCompletable
            .then(InitRequest2(enabled))
            .subscribe()
    }

    /**
     * The consent argument is ignored here.
     */
    override val iabConsentConsumer: (ConsentAds) -> Unit = { consentAds ->
        // Consent is not forwarded to this network; only the consent state holder is read.
        AmazonConsentState.VALUE
    }
}
