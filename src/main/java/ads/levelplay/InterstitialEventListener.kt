/*
 * Sends LevelPlay display, display-failure, click and close events to the owning
 * LevelPlayInterstitial as codes 3 to 6, and rebuilds the ad record when LevelPlay reports changed
 * ad info. Load success and load failure keep the inherited no-op.
 */
package ads.levelplay

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import ironsource.ads.IronSourceAdInfo
import quaterex.AdLogger as AdsLog
import ads.tracking.InterstitialEventTracker
import java.util.logging.Level

// Forwards LevelPlay callbacks to the interstitial as numeric state codes.
internal class InterstitialEventListener(
    private val owner: LevelPlayInterstitial,
    private val callback: InterstitialEventTracker,
) : DefaultLevelPlayListener() {

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        owner.notifyState(3)
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        owner.notifyState(4)
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        owner.notifyState(5)
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        owner.notifyState(6)
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // Keeps the owner's id and duration, stamps the current time and scales revenue by 1000,
        // so a revenue of 0.002 becomes 2.0.
        val ad = IronSourceAdInfo(
            adFormat = AdFormat.INTERSTITIAL, impressionId = owner.ad.id, requestTime = owner.ad.duration,
            timeRequested = owner.calendar.currentTimeMillis(), ComparableDouble(adInfo.revenue * 1000), adInfo.adUnitId,
            adInfo.instanceId, adInfo.instanceName, adInfo.creativeId, adInfo.adNetwork
        )
        // The owner and the tracker get the same new object, so later state and tracking both use
        // the updated info.
        owner.ad = ad
        callback.adInfo = ad

        val log = AdsLog.instance
        // Logs at WARNING, and only when the shared logger is enabled.
        if (log.isEnabled) {
            log.logger.log(Level.WARNING, "${owner.describe()} onAdInfoChanged $adInfo")
        }
    }
}
