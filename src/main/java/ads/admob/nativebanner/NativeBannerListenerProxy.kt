package ads.admob.nativebanner

import com.google.android.gms.ads.AdListener

/**
 * AdListener Proxy which allows to intercept and forward onAdImpression/onAdClicked
 * events for banner ad.
 */
internal open class NativeBannerListenerProxy : AdListener() {

    /**
     * Set by AdMobNativeBanner on creation and cleared on destroy, load failure or cancellation;
     * while null, clicks and impressions are dropped.
     */
    var target: NativeBannerAdListener? = null

    final override fun onAdClicked() {
        target?.onAdClicked()
    }

    final override fun onAdImpression() {
        target?.onAdImpression()
    }
}
