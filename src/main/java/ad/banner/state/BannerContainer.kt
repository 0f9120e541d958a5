package ad.banner.state

import android.view.View
import app.ads.state2.AdsInstance
import banner.size.BannerSizeController

/**
 * A banner slot that is also an ads instance. measure() returns physical pixels, and show()
 * reports through its boolean result whether the banner was displayed.
 */
internal interface BannerContainer : AdsInstance {

    /**
     * The successfully loaded banner view.
     */
    val bannerView: View?

    fun setDelay(mills: Long)

    /**
     * Try to build a banner with the [controller].
     *
     * @param controller [BannerSizeController] used to calculate the real banner size.
     *
     * @return the banner size in physical pixel.
     */
    fun measure(controller: BannerSizeController): Int

    /**
     * Show banner in the container.
     */
    fun show(): Boolean

    /**
     * The banner container is showing.
     *
     * @return true if the banner container is visible on the screen, false otherwise.
     */
    fun isShowing(): Boolean
}
