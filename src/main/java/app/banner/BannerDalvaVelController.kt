package app.banner

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import app.ads.loader.LoadCycleProperties
import app.solrorel.DalvaVelPriorityTracker
import ads.dalvavel.tracking.DalvaVelAttemptListener
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble
import dalvavel.config.DalvaVelFlagsConfig
import brivitra.BaseDalvaVelManager
import brivitra.DalvaVelRequestResult

internal class BannerDalvaVelController(
    listener: DalvaVelAttemptListener,
    bidders: BannerDalvaVelSet,
    initialConfig: DalvaVelFlagsConfig,
    loadCycleProperties: LoadCycleProperties,
) : BaseDalvaVelManager<BannerContainer, BannerDalvaVelParams, BannerDalvaVel>(
    adType = AdFormat.BANNER,
    listener = listener,
    adapterSource = bidders,
    initialConfig = initialConfig,
    loadCycleProperties = loadCycleProperties
) {

    /**
     * Create and load post bid auction.
     *
     * @param priceFloor current priceFloor, if any.
     * @param params ad request params.
     */
    suspend fun loadDalvaVel(
        priceFloor: ComparableDouble?,
        params: BannerDalvaVelParams,
    ): DalvaVelRequestResult {
        // Obsolete cache entries are dropped before the new auction is created.
        clearObsoleteCache()

        val adapters = adapterSource.adapters
        // A fresh tracker for each call, built from the current adapter set.
        val priorityTracker = DalvaVelPriorityTracker(adType, adapters)

        // The auction is tied to the current load cycle: its id is the source and its enabled flag
        // sets the waterfall limit.
        val auction = cache.createAuction(
            impressionId = params.impressionId,
            priorityTracker = priorityTracker,
            priceFloor = priceFloor,
            config = params,
            source = loadCycleProperties.cycleId,
            waterfallLimit = loadCycleProperties.isEnabled,
        )

        return loadAuction(
            impressionId = params.impressionId,
            priorityTracker = priorityTracker,
            auction = auction,
        )
    }

    /**
     * The same container listener goes to every adapter; unregisterAll releases it from all of
     * them.
     */
    fun setListener(listener: BannerContainerImpl) {
        adapterSource.adapters.forEach {
            it.setListener(listener)
        }
    }

    fun unregisterAll() {
        adapterSource.adapters.forEach {
            it.unregister()
        }
    }
}
