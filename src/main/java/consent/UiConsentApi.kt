/*
 * Banner layout and pause calls; height is in pixels, and width is computed from a width given in
 * dip.
 */
package consent

import androidx.annotation.Px

/**
 * The ads facade's banner calls: where the banner sits, its size, and pausing it.
 */
interface UiConsentApi {

    fun setBannerPosition(gravity: Int)

    @Px
    fun getBannerHeight(): Int

    fun getBannerWidth(widthDip: Int): Int

    fun pauseBanner()
}
