/*
 * Adapts the HyBid SDK by mapping the testing switch to HyBid test mode. No consent consumer is
 * overridden here, so consent handling is left to the base class.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import net.pubnative.lite.sdk.HyBid

@Keep
internal class PubnativeFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.PubNative, context) {

    override val enableTesting: (Boolean) -> Unit = PubnativeTestModeSetter

    private object PubnativeTestModeSetter : (Boolean) -> Unit {
        override fun invoke(enabled: Boolean) {
            HyBid.setTestMode(enabled)
        }
    }
}
