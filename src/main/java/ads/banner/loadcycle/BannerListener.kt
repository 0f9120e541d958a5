/*
 * Callbacks through which a banner load cycle reports success or failure, price floor changes, ad
 * data from each bidding block, and reload requests.
 */
package ads.banner.loadcycle

import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import ads.model.AdInfoBase

interface BannerListener
{
    fun onLoadSuccess()

    fun onLoadFailed(showImmediately: Boolean)

    fun onPriceFloorChanged(priceFloor: ComparableDouble?)

    fun onAdDataUpdated(source: BiddingStrategy, adInfo: AdInfoBase)

    fun onReloadRequested()
}
