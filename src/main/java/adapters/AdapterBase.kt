/*
 * Subclasses name one network and one format. createAuctionConfig passes both configs, either of
 * which may be null, straight to mapAuctionConfig, so how null is handled is decided there.
 */
package adapters

import ad.network.config.AuctionConfig
import auctionmapper.mapAuctionConfig
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdPriceConfig
import config.AdsConfigDto

/**
 * Base of a network's post-bid config for one format (BidMachine's app.ads.network adapters): the
 * network and format it maps, and the auction step and priority the config gives that format.
 */
internal abstract class AdapterBase<T> {

    abstract fun getNetwork(): AdNetwork

    abstract fun getAdFormat(): AdFormat

    /**
     * Uses the format argument it is given, not getAdFormat().
     */
    fun createAuctionConfig(config: AdsConfigDto?, priceConfig: AdPriceConfig?, format: AdFormat): AuctionConfig =
        mapAuctionConfig(config, priceConfig, format)
}
