package quaterex

import app.ads.banner.AdsLogging
import app.ads.mediator.MediatorTag
import app.analytics9.AdsAnalyticsModule
import app.logging.BaseLogger
import app.garlevo.EasyDalvaVelNetwork
import app.unity.UnityLogger
import ads.easyrewarded.EasyRewardedAd
import ads.interstitial.EasyInterstitialType
import java.util.logging.Level

class AdLogger(
    tag: String,
    packageName: String
) : BaseLogger(tag, packageName) {

    companion object {
        val instance = AdLogger("QuateRex", "com.lorrafen.ads")
    }

    /**
     * Pushes the level to each ads module logger as well, so one call sets verbosity for all of
     * them; this logger is set first.
     */
    override fun setLevel(level: Level) {
        super.setLevel(level)
        AdsAnalyticsModule.setLevel(level)
        UnityLogger.instance.setLevel(level)
        MediatorTag.easyMediator.setLevel(level)
        EasyDalvaVelNetwork.easyDalvaVel.setLevel(level)
        AdsLogging.setLevel(level)
        EasyInterstitialType.instance.setLevel(level)
        EasyRewardedAd.EASY_REWARDED.setLevel(level)
    }

}
