/*
 * Provides a shared ads logger tagged QuateRex whose level changes spread to the loggers of other
 * ad modules. It also offers short helpers for SEVERE, FINE, INFO and WARNING messages.
 */
package quaterex

import app.ads.banner.AdsLogging
import app.ads.mediator.MediatorTag
import app.analytics9.AdsAnalyticsModule
import app.logging2.Logger2 as BaseLogger
import app.garlevo.EasyDalvaVelNetwork
import app.unity.UnityLogger
import ads.easyrewarded.EasyRewardedLog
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
     * Sets this logger's level first, then pushes the same level to each listed module logger, so
     * one call adjusts them all.
     */
    override fun setLevel(level: Level) {
        super.setLevel(level)
        AdsAnalyticsModule.setLevel(level)
        UnityLogger.instance.setLevel(level)
        MediatorTag.easyMediator.setLevel(level)
        EasyDalvaVelNetwork.easyDalvaVel.setLevel(level)
        AdsLogging.setLevel(level)
        EasyInterstitialType.setLevel(level)
        EasyRewardedLog.setLevel(level)
    }

    /** The message forms the ads files log with through this logger. */
    fun e(message: String, thrown: Throwable? = null) = log(Level.SEVERE, thrown) { message }

    fun fine(message: String) = log(Level.FINE) { message }

    fun fine(message: () -> String) = log(Level.FINE, null, message)

    /**
     * log is just another name for the lambda form of fine, so it always logs at FINE, never at a
     * chosen level.
     */
    fun log(message: () -> String) = fine(message)

    fun i(message: () -> String) = log(Level.INFO, null, message)

    fun w(message: () -> String) = log(Level.WARNING, null, message)

}
