/*
 * BidMachine network fragment whose testing hook switches SDK logging and test mode together with
 * the same flag; the consent hooks keep the base null defaults.
 */
package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork
import io.bidmachine.BidMachine

@Keep
class BidMachineFragment(context: Context) : BaseAdNetworkFragment(
    adNetwork = AdNetwork.BidMachine,
    context = context
) {
    override val enableTesting: (Boolean) -> Unit = { enabled ->
        BidMachine.setLoggingEnabled(enabled)
        BidMachine.setTestMode(enabled)
    }
}
