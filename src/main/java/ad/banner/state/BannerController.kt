package ad.banner.state

import androidx.annotation.Px

internal interface BannerController {

    fun hideBanner()

    @Px
    fun getBannerHeight(): Int

    /**
     * Both the limit and the result are physical pixels.
     */
    @Px
    fun calculateBannerHeight(@Px maxHeight: Int): Int

    fun pauseBanner()

    fun showBanner(placement: String, position: BannerPosition, @Px verticalOffset: Int)

    fun resumeBanner()

    /** The game's switch: off while ads are removed, on again otherwise. */
    fun disableBanner()

    fun enableBanner()
}
