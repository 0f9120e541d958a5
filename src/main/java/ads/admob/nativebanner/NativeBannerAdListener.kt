package ads.admob.nativebanner

import com.google.android.gms.ads.AdListener

/**
 * Native Banner AdListener. Notifies observers about [onAdImpression] & [onAdClicked]
 * events.
 */
internal class NativeBannerAdListener(
    private val banner: AdMobNativeBanner
) : AdListener() {

    /**
     * Forwards a click to the banner as event 2.
     */
    override fun onAdClicked() {
        // 2 - click event
        banner.tryTransition(2)
    }

    /**
     * Forwards an impression to the banner as event 1; show() also dispatches 1 before building
     * the view.
     */
    override fun onAdImpression() {
        // 1 - impression event
        banner.tryTransition(1)
    }
}
