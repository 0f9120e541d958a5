/*
 * One ad network's identity, its enabled flag, and a per-format, per-strategy show check.
 */
package ad.network.config

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy

interface AdNetworkConfig {

    val adNetwork: AdNetwork

    val isEnabled: Boolean

    fun canShow(adFormat: AdFormat, strategy: BiddingStrategy): Boolean
}
