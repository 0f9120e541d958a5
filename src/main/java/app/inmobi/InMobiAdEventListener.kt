/*
 * Forwards InMobi interstitial display callbacks to the owning ad as numeric states: 3 when
 * displayed, 4 when display failed, 5 when clicked and 6 when dismissed; what each number means is
 * up to setState.
 */
package app.inmobi

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.listeners.InterstitialAdEventListener

internal class InMobiAdEventListener(
    private val owner: InMobiInterstitialAd
) : InterstitialAdEventListener() {

    override fun onAdDisplayFailed(ad: InMobiInterstitial) {
        owner.setState(4)
    }

    override fun onAdDisplayed(
        ad: InMobiInterstitial,
        adMetaInfo: AdMetaInfo
    ) {
        owner.setState(3)
    }

    override fun onAdClicked(
        ad: InMobiInterstitial,
        map: Map<Any, Any>?
    ) {
        owner.setState(5)
    }

    override fun onAdDismissed(ad: InMobiInterstitial) {
        owner.setState(6)
    }
}
