/*
 * Moves the banner's state with transition 2 when its ad opens.
 */
package ads.admob2

import com.google.android.gms.ads.AdListener

internal class BannerAdListener(private val banner: AdMobBanner) : AdListener() {

    override fun onAdOpened() {
        banner.tryTransition(2)
    }
}
