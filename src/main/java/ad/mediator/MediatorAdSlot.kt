package ad.mediator

import f3.BannerConfig
import f3.MediatorAd
import hy.a_2
import j3.WaterfallResult
import lj.Logger
import java.util.logging.Level

/**
 * Single slot for MediatorAd instance. Implements logic of destroying or reusing the same instance.
 */
internal class MediatorAdSlot<Ad : MediatorAd>(
    private var adSource: BannerConfig,
    private val log: Logger,
    private val onAdChanged: (Ad?, Int) -> Unit
) {

    private var previousAd: Ad? = null
    private var currentAd: Ad? = null

    private var impressionCount: Int = 0
    private var waterfallInfo: WaterfallResult? = null
    private var lastTimestamp: Long = 0

    fun canReuse(): Boolean {
        return adSource.mediatorReuse.isEnabled && currentAd != null
    }

    /**
     * Returns null when reuse is disabled; otherwise bumps impressionCount, so first reuse yields
     * count 1.
     */
    fun createReuseResult(): AdReuseResult? {
        return if (adSource.mediatorReuse.isEnabled) {
            val ad = currentAd
            // Passing the reuse flag stops a second onAdChanged callback for an ad already
            // reported.
            setCurrentAd(ad, true)
            AdReuseResult(++impressionCount, lastTimestamp, customDelta = 0L, waterfallInfo = waterfallInfo)
        } else {
            null
        }
    }

    /**
     * Set new active ad instance.
     */
    fun setCurrentAd(value: Ad?, isReusedAd: Boolean) {
        // Setting the same ad twice is a no-op, so nothing is destroyed or re-subscribed.
        if (previousAd == value) {
            return
        }
        // Clearing drops the kept reusable instance only when the pending ad is destroyable,
        // resetting count and waterfall info with it.
        if (value == null) {
            val previous = previousAd
            if (previous != null && previous.destroyable) {
                currentAd?.destroy()
                currentAd = null
                impressionCount = 0
                waterfallInfo = null
            }
            previousAd?.destroy()
            previousAd = null
        } else {
            val previous = previousAd
            // With reuse on, a destroyable previous ad is kept as currentAd instead of being
            // destroyed.
            if (adSource.mediatorReuse.isEnabled && previous != null && previous.destroyable) {
                log.log(Level.CONFIG, "Mediator reuse is enabled, keeping previous ad instance")
                currentAd = previous
            } else if (previous != null) {
                log.log(Level.FINE, "Mediator reuse is disabled or previous ad is not mediator ad - destroying it")
                previous.destroy()
            }

            // The new ad waits in previousAd until the next call decides whether to keep or
            // destroy it.
            previousAd = value
            if (!isReusedAd) {
                value.waterfallInfoAsync
                    .o(a_2.a())
                    .s { state ->
                        onAdChanged(value, state)
                    }
            }
        }
    }

}
