/*
 * Forwards InMobi banner clicks to the owning BannerAd as state transition 2; this listener
 * handles no other banner event.
 */
package ads.inmobi2

import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener

internal class BannerAdListener(
    private val ad: BannerAd
) : BannerAdEventListener() {

    override fun onAdClicked(inmobiAd: InMobiBanner, map: MutableMap<Any, Any>?) {
        ad.tryTransition(2)
    }

}
