/*
 * Computes an anchored adaptive banner size from the screen width, converted from pixels to dp,
 * for the current orientation; the placement argument is not used.
 */
package ads.mediation.max

import android.content.Context
import com.applovin.sdk.AppLovinSdkUtils
import com.lorrafen.ads.BiddingStrategy
import com.google.android.gms.ads.AdSize
import ads.tracking2.getScreenWidth

/**
 * [BannerSizeProvider] implementation with Google Ads sdk Anchored Adaptive Banners.
 */
internal class AdaptiveBannerSizeProvider : BannerSizeProvider {

    override fun getBannerSize(context: Context, placement: BiddingStrategy): AdSize {
        val bannerWidth = AppLovinSdkUtils.pxToDp(context, context.getScreenWidth())
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, bannerWidth)
    }
}
