package app.banner

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import app.ads.loader.LoadCycleProperties
import app.solrorel.DalvaVelAuctionResult
import ads.banner2.BannerContainerListeners
import ads.dalvavel.tracking.DalvaVelAttemptListener
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import dalvavel.config.DalvaVelFlagsConfig
import brivitra.BaseDalvaVelManager
import dalvavel.BidManager

internal class BannerDalvaVelController(
    listener: DalvaVelAttemptListener,
    bidders: BannerDalvaVelSet,
    initialConfig: DalvaVelFlagsConfig,
    loadCycleProperties: LoadCycleProperties,
    private val params: (placement: String) -> BannerDalvaVelParams,
) : BaseDalvaVelManager<BannerContainer, BannerDalvaVelParams, BannerDalvaVel>(
    adType = AdFormat.BANNER,
    callback = listener,
    adapterSource = bidders,
    initialConfig = initialConfig,
    loadCycleProperties = loadCycleProperties
), BidManager, BannerContainerListeners {

    /** The banner load cycle's bid manager: ready while post-bid is on with an enabled network. */
    override val isReady: Boolean get() = hasEnabledAdapters()

    @Volatile
    override var isLoading = false
        private set

    override suspend fun loadBanner(priceFloor: ComparableDouble?, placement: String): DalvaVelAuctionResult<BannerContainer> {
        isLoading = true
        return try {
            loadDalvaVel(priceFloor, params(placement))
        } finally {
            isLoading = false
        }
    }

    /** A pause or resume ends the running auction with its best bid so far. */
    override fun interruptAuction(isPaused: Boolean): DalvaVelAuctionResult<BannerContainer> =
        finishLoadCycle(isPaused) ?: DalvaVelAuctionResult.Fail("No auction running.")

    /**
     * Create and load post bid auction.
     *
     * @param priceFloor current priceFloor, if any.
     * @param params ad request params.
     */
    suspend fun loadDalvaVel(
        priceFloor: ComparableDouble?,
        params: BannerDalvaVelParams,
    ): DalvaVelAuctionResult<BannerContainer> {
        // Obsolete cache entries are dropped before the new auction is created.
        clearObsoleteCache()

        // The auction (its priority tracker and the adapters' bids) is built by loadAuction.
        return loadAuction(
            impressionId = params.impressionId,
            price = priceFloor,
            params = params,
        )
    }

    /**
     * The same container listener goes to every adapter; unregisterAll releases it from all of
     * them.
     */
    override fun setListener(listener: BannerContainerImpl) {
        adapterSource.adapters.forEach {
            it.setListener(listener)
        }
    }

    override fun unregisterAll() {
        adapterSource.adapters.forEach {
            it.unregister()
        }
    }
}
