/*
 * Handles the show-phase callbacks of a loaded interstitial. Each event moves the owning
 * MaxInterstitialImpl to another state code. A display also refreshes the impression info that the
 * controller shares with the tracker, then notifies the outside listener.
 */
package ads.max.interstitial

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.lorrafen.ads.AdFormat
import ads.mediation.max.AdImpressionInfo
import ads.mediation.max.isSameAd
import app.ads.core.AdEventListener
import ads.tracking.InterstitialEventTracker

internal class ControllerAdListener(
    private val parent: MaxInterstitialImpl,
    private val loadResult: InterstitialEventTracker,
    private val externalListener: AdEventListener?
) : BaseMaxAdListener() {
    override fun onAdClicked(ad: MaxAd) {
        parent.changeState(5)
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        parent.changeState(4)
    }

    override fun onAdDisplayed(ad: MaxAd) {
        val info = parent.adInfo
        val newInfo = AdImpressionInfo
            .Factory
            .create(
                ad, info.adType, info.impressionId, info.displayTimestampMillis, parent.calendar.now(),
                info.customFloor, info.networkPlacement
            )
        // The info is rebuilt with the same type, id, floor and placement, keeps the stored
        // display time as start and takes the current time as end. It replaces the old info on
        // both the controller and the tracker only when isSameAd reports a different ad.
        if (!newInfo.isSameAd(info)) {
            parent.adInfo = newInfo
            loadResult.adInfo = newInfo
        }

        parent.changeState(3)
        externalListener?.onShown(AdFormat.INTERSTITIAL)
    }

    override fun onAdHidden(ad: MaxAd) {
        parent.changeState(6)
    }
}
