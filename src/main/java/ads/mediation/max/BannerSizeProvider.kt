package ads.mediation.max

import android.content.Context
import com.lorrafen.ads.BiddingStrategy
import com.google.android.gms.ads.AdSize

/**
 * Provides the needed Google Ads sdk banner size.
 */
interface BannerSizeProvider {

    /**
     * Get banner size.
     */
    fun getBannerSize(context: Context, adStrategy: BiddingStrategy): AdSize
}
