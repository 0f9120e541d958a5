/*
 * Sends a plain personalized flag to Unity Ads through the boolean consumer rather than the IAB
 * one, and maps the testing switch to debug mode.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import com.unity3d.ads.UnityAds
import com.unity3d.ads.metadata.MetaData

@Keep
internal class UnityFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.Unity, context) {

    override val boolConsentConsumer: (Boolean) -> Unit = { isPersonalized ->
        val metadata = MetaData(context)
        metadata["gdpr.consent"] = isPersonalized
        metadata["privacy.consent"] = isPersonalized
        metadata.commit()
    }

    override val enableTesting: (Boolean) -> Unit = UnityDebugModeSetter

    private object UnityDebugModeSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            UnityAds.setDebugMode(enabled)
        }
    }
}
