package ads.admanager

import com.google.android.gms.ads.AdListener

internal class AdOpenedListener(
    private val banner: GoogleBannerAd
) : AdListener() {

    /**
     * Opening the ad is reported to the banner as the same event the MAX listener sends for a
     * click.
     */
    override fun onAdOpened() {
        // Notify banner impression listener about onAdClicked event.
        banner.tryTransition(2)
    }
}
