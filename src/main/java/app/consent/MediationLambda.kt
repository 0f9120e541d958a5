/*
 * Builds a callback that takes a laid-out view, picks a LevelPlay banner size, logs it, and sets
 * it on the banner view. Tablets get an adaptive size for width 728, or a fixed 728x90 if that
 * returns null. Phones get an adaptive size only when the controller enables it for mediator
 * bidding, and otherwise get the standard banner.
 */
package app.consent

import android.content.res.Resources
import android.view.View
import app.ads.banner.AdsLogging
import ads.levelplay.banner.LevelPlayBannerMediatorManager
import app.storage2.isTablet
import com.lorrafen.ads.BiddingStrategy
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import java.util.logging.Level

/**
 * Resolves the LevelPlay banner size for the sized view and applies it to [bannerView].
 */
internal fun LevelPlayBannerMediatorManager.levelPlayBannerSizeApplier(
    bannerView: LevelPlayBannerAdView
): (View) -> Unit = { sizedView ->
    val levelPlayBannerAdSize: LevelPlayAdSize = if (sizedView.context.isTablet()) {
        LevelPlayAdSize.createAdaptiveAdSize(sizedView.context, 728)
            ?: LevelPlayAdSize.createCustomSize(728, 90)
    } else {
        if (bannerSizeController.isAdaptiveSizeEnabled(BiddingStrategy.MEDIATOR)) {
            val adaptiveSize = bannerSizeController.getBannerSize()
            try {
                // Converts the controller's pixel width to dp with the system density. For
                // example, 1080 px at density 2.625 gives 411. A null result or any exception
                // falls back to the standard banner.
                LevelPlayAdSize.createAdaptiveAdSize(
                    sizedView.context,
                    (adaptiveSize.width / Resources.getSystem().displayMetrics.density).toInt()
                )
                    ?: LevelPlayAdSize.BANNER
            } catch (ignored: Throwable) {
                LevelPlayAdSize.BANNER
            }
        } else {
            LevelPlayAdSize.BANNER
        }
    }
    val level = Level.FINE
    if (AdsLogging.isEnabled) {
        AdsLogging.logger.log(level, "[LevelPlayBannerMediatorManager] LP banner size $levelPlayBannerAdSize")
    }
    bannerView.setAdSize(levelPlayBannerAdSize)
}
