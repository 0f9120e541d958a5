/*
 * Works out banner sizes two ways: as Google AdSize values for the ad SDK and as pixel
 * EasyBannerSize values for layout. Constructing the controller registers it as
 * AdNetworkAvailability's banner size provider. calculateAdaptiveHeight computes one size, caches
 * it and from then on returns the cached height. resolveSize and the parameterless getBannerSize
 * return that cached size only when their adaptive check passes, and otherwise return the fixed
 * resource size, including before anything is cached. Adaptive calculations read
 * contextHolder.context, so that lateinit field must be assigned first.
 */
package banner.size

import ads.mediation.max.AdNetworkAvailability
import ads.tracking2.dpToPx
import ads.tracking2.getScreenWidth
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import app.ads.banner.AdsLogging
import app.storage2.isTablet
import banner.BannerConfigImpl
import bannertiming.BannerTimer
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.hidden.spots.R
import com.google.android.gms.ads.AdSize
import java.util.logging.Level
import kotlin.math.roundToInt

/**
 * Controller for height of banner view.
 */
internal class BannerSizeController(
    config: BannerConfigImpl,
    private val resources: Resources,
    private val contextHolder: BannerContextHolder
) : BannerSizeProvider, BannerTimer {

    internal val mediatorAdaptiveEnabled = config.mediatorConfig.isAdaptive
    internal val dalvaVelAdaptiveEnabled = config.dalvaVelConfig.isEnabledAdaptiveBanner
    private val adaptiveEnabled = mediatorAdaptiveEnabled || dalvaVelAdaptiveEnabled

    /**
     * Written only by calculateAdaptiveHeight and never cleared here, so the first computed size
     * sticks even if a later call passes a different maxHeight or context.
     */
    private var cachedSize: EasyBannerSize? = null

    internal val extensionNetworks = setOf(AdNetwork.AdMobDalvaVel, AdNetwork.GoogleAdManagerDalvaVel)
    internal val baseNetworks = setOf(AdNetwork.AdMob, AdNetwork.GoogleAdManager)

    init {
        AdNetworkAvailability.bannerSizeProvider = this
    }

    override fun isAdaptiveSizeEnabled(biddingStrategy: BiddingStrategy): Boolean {
        // Strategy ordinals 0 and 3 follow the mediator flag, 1 and 2 follow the DalvaVel flag,
        // and any other ordinal throws.
        return when (biddingStrategy.ordinal) {
            0, 3 -> mediatorAdaptiveEnabled
            1, 2 -> dalvaVelAdaptiveEnabled
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getBannerSize(context: Context, biddingStrategy: BiddingStrategy): AdSize {
        // Tablets always get the fixed leaderboard size, whatever the adaptive flags say.
        val adSize = if (context.isTablet()) {
            AdSize.LEADERBOARD
        } else {
            if (isAdaptiveSizeEnabled(biddingStrategy)) {
                // Width is in pixels, taken from the cached size if there is one and from the
                // display otherwise; dividing by system density gives dp, e.g. 1080 px at density
                // 2.625 gives 411 dp after truncation.
                val width = cachedSize?.width ?: resources.displayMetrics.run { widthPixels }
                val widthDp = (width / Resources.getSystem().displayMetrics.density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    contextHolder.context,
                    widthDp
                )
            } else {
                AdSize.BANNER
            }
        }

        val log = AdsLogging.instance
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "[BannerHeightController] Google adaptive size calculated: $adSize")
        }

        return adSize
    }

    override fun getBannerSize(): EasyBannerSize {
        return resolveSize { adaptiveEnabled }
    }

    /**
     * The size a banner of [network] takes: the adaptive one where its flag is on (the mediator's
     * for AdMob/GAM, the post-bid's for their post-bid networks), else the fixed one.
     */
    fun resolveSize(network: AdNetwork): EasyBannerSize = resolveSize {
        when (network) {
            in baseNetworks -> mediatorAdaptiveEnabled
            in extensionNetworks -> dalvaVelAdaptiveEnabled
            else -> false
        }
    }

    private fun resolveSize(
        compatibilityCheck: () -> Boolean
    ): EasyBannerSize {
        val cachedSize = this.cachedSize
        // Otherwise, or while nothing is cached, a fresh fixed type-1 size is built from the
        // dimension resources.
        return if (compatibilityCheck() && cachedSize != null) {
            cachedSize
        } else {
            // adaptive type 1: fixed size from resources
            EasyBannerSize(
                resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                1
            )
        }
    }

    /**
     * @param maxHeight adaptive height can't be greater that [maxHeight]
     */
    fun calculateAdaptiveHeight(context: ContextWrapper, maxHeight: Int?): Int {
        val cachedSize = this.cachedSize
        return if (cachedSize != null) {
            cachedSize.height
        } else {
            val width = context.getScreenWidth()
            val adWidth = (width / Resources.getSystem().displayMetrics.density).toInt()
            val adaptiveAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                contextHolder.context,
                adWidth
            )
            // The SDK size is in dp; converting it to pixels makes it comparable with maxHeight
            // and the pixel dimension resources.
            val adaptiveHeight = dpToPx(adaptiveAdSize.height)
            val adaptiveWidth = dpToPx(adaptiveAdSize.width)

            // adaptive types: 1 fixed size, 2 full adaptive size, 3 adaptive size limited by maxHeight
            val easyBannerSize = when {
                // Branch order matters: disabled adaptive wins over any maxHeight, and a null
                // maxHeight means no cap.
                !adaptiveEnabled -> EasyBannerSize(
                    resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                    resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                    1
                )
                maxHeight == null || maxHeight >= adaptiveHeight -> EasyBannerSize(
                    adaptiveWidth,
                    adaptiveHeight,
                    2
                )
                // A cap at or below the fixed banner height falls back to the fixed size rather
                // than shrinking further; above it, the else branch scales the width to keep the
                // aspect ratio, e.g. 1080x170 capped at 140 gives 889x140 with type 3.
                maxHeight <= resources.getDimensionPixelSize(R.dimen.easy_banner_height) -> {
                    EasyBannerSize(
                        resources.getDimensionPixelSize(R.dimen.easy_banner_width),
                        resources.getDimensionPixelSize(R.dimen.easy_banner_height),
                        1
                    )
                }
                else -> EasyBannerSize(
                    (maxHeight * (adaptiveWidth.toDouble() / adaptiveHeight)).roundToInt(),
                    maxHeight,
                    3
                )
            }

            // Every branch's result is cached, the fixed type 1 included.
            this.cachedSize = easyBannerSize

            val log = AdsLogging.instance
            if (log.isEnabled) {
                log.logger.log(
                    Level.FINE,
                    "[BannerHeightController] adaptive height calculated(" +
                            "maxHeight=$maxHeight, " +
                            "adaptiveEnabled=$adaptiveEnabled): " +
                            "${easyBannerSize.width}x${easyBannerSize.height}; " +
                            "rawAdaptiveHeight = ${adaptiveHeight}px"
                )
            }

            easyBannerSize.height
        }
    }
}
