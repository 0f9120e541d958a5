/*
 * Holds up to two ad instances for one slot: previousAd is the instance last passed to
 * setCurrentAd, and currentAd is an earlier ready one that is kept when the mediator config
 * enables reuse. setCurrentAd destroys what is no longer kept and subscribes to new instances;
 * createReuseResult re-runs it with isReusedAd set, so no new subscription is made.
 */
package ad.mediator

import app.ads.state2.AdsInstance as MediatorAd
import app.logging2.Logger2 as Logger
import hy.a_2
import rewarded.RewardedConfig as BannerConfig
import waterfall.WaterfallResult
import java.util.logging.Level

/**
 * Single slot for MediatorAd instance. Implements logic of destroying or reusing the same instance.
 */
internal class MediatorAdSlot<Ad : MediatorAd>(
    private var adSource: BannerConfig,
    private val log: Logger,
    private val onAdChanged: (Ad, Int) -> Unit
) {

    var previousAd: Ad? = null
    var currentAd: Ad? = null

    var impressionCount: Int = 0
    var waterfallInfo: WaterfallResult? = null
    var lastTimestamp: Long = 0

    fun canReuse(): Boolean {
        return adSource.getMediatorConfig().isMediatorReuse && currentAd != null
    }

    fun createReuseResult(): AdReuseResult? {
        return if (adSource.getMediatorConfig().isMediatorReuse) {
            val ad = currentAd
            // Passing currentAd back in can swap the two slots: if previousAd is ready, it becomes
            // currentAd and the old currentAd becomes previousAd.
            setCurrentAd(ad, true)
            // Pre-increment, so the first reuse after a reset reports count 1.
            AdReuseResult(++impressionCount, lastTimestamp, customDelta = 0L, waterfallInfo = waterfallInfo)
        } else {
            null
        }
    }

    /**
     * Set new active ad instance.
     */
    fun setCurrentAd(value: Ad?, isReusedAd: Boolean) {
        if (previousAd == value) {
            return
        }
        // A ready previousAd also drops the retained instance and resets the count and waterfall
        // info; lastTimestamp is left as is.
        if (value == null) {
            val previous = previousAd
            if (previous != null && previous.isReady2) {
                currentAd?.destroy()
                currentAd = null
                impressionCount = 0
                waterfallInfo = null
            }
            previousAd?.destroy()
            previousAd = null
        } else {
            val previous = previousAd
            if (adSource.getMediatorConfig().isMediatorReuse && previous != null && previous.isReady2) {
                log.log(Level.CONFIG) { "Mediator reuse is enabled, keeping previous ad instance" }
                val kept = currentAd
                // Avoids destroying the instance being promoted or the one passed in.
                if (kept != null && kept != previous && kept != value) {
                    kept.destroy()
                }
                currentAd = previous
            } else if (previous != null) {
                log.log(Level.FINE) { "Mediator reuse is disabled or previous ad is not mediator ad - destroying it" }
                previous.destroy()
            }

            previousAd = value
            if (!isReusedAd) {
                value.progress
                    .o(a_2.a())
                    .s { state ->
                        onAdChanged(value, state)
                    }
            }
        }
    }

}
