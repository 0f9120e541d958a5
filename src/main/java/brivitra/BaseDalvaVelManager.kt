/*
 * Runs post-bid auctions for one ad format over the adapters from adapterSource. A single loader
 * is built lazily and shared by every auction; loadAuction builds a fresh priority tracker and
 * DalvaVelAuction around it, runs it and tells the loader which network won. The config setter
 * raises a pending flag when reuse goes from enabled to disabled. clearObsoleteCache consumes that
 * flag once. loadCycle holds the running auction only while start() is suspended, so hasLoadCycle
 * and finishLoadCycle act on it only during that time.
 */
package brivitra

import app.ads.loader.LoadCycleProperties
import app.ads.state2.AdsInstance
import app.solrorel.DalvaVelAdaptersLoader
import app.solrorel.DalvaVelAuction
import app.solrorel.DalvaVelAuctionResult
import app.solrorel.DalvaVelLoader
import app.solrorel.DalvaVelPriorityTracker
import app.garlevo.DalvaVelLogging

import ads.model.ImpressionId
import ads.dalvavel.tracking.DalvaVelAttemptListener

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.ComparableDouble

import dalvavel.config.DalvaVelConfig as DalvaVelBaseConfig

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Base post bid manager for post-bid flow
 *
 * @param adType Ad format. See [AdFormat]
 * @param callback Set callback [DalvaVelAttemptListener] to listen the result of post bidding.
 */
internal abstract class BaseDalvaVelManager<AdT : AdsInstance, ParamsT : BidRequestParams, AdapterT : DalvaVelAdapter<ParamsT, AdT>>(
    private val adType: AdFormat,
    private val callback: DalvaVelAttemptListener,
    protected val adapterSource: AdapterSource<AdapterT>,
    initialConfig: DalvaVelBaseConfig,
    loadCycleProperties: LoadCycleProperties,
) {

    private val tag: String = "[${loadCycleProperties.name}]"

    private val clearPending = AtomicBoolean(false)

    /**
     * Built on first access with that moment's minPrice and poundConfig; later config assignments
     * do not rebuild it.
     */
    private val auction: DalvaVelAdaptersLoader<AdT, ParamsT> by lazy {
        DalvaVelLoader(
            tag,
            adType,
            adapterSource.adapters,
            config.minPrice,
            config.poundConfig,
            callback
        )
    }

    var config: DalvaVelBaseConfig = initialConfig
        /**
         * Update config
         *
         * @param config Set new config [DalvaVelBaseConfig] of provider bidding
         */
        set(value) {
            DalvaVelLogging.dalvaVelLog.fine {
                "$tag [Reuse] New config. " +
                        "Old: ${field.isReuseEnabled}, new: ${value.isReuseEnabled}"
            }

            // Only enabled-to-disabled raises the flag: true to false sets it, while false to true
            // or an unchanged value leaves it as it was.
            if (field.isReuseEnabled && value.isReuseEnabled.not()) {
                clearPending.set(true)
            }

            field = value
        }

    /**
     * Clears all cached bids once reuse has been disabled.
     */
    fun clearObsoleteCache() {
        // compareAndSet lets only one caller consume the flag, so the clear runs once per disable
        // even with concurrent calls.
        val result = clearPending.compareAndSet(true, false)
        if (result) {
            DalvaVelLogging.dalvaVelLog.config { "$tag [Reuse] reuse has been disabled. Clear all cached bids" }
            cache.setActive(true)
        } else {
            DalvaVelLogging.dalvaVelLog.fine { "$tag [Reuse] No need to clear obsolete cache" }
        }
    }

    /**
     * Another name for the same lazily built loader.
     */
    val cache: DalvaVelAdaptersLoader<AdT, ParamsT> get() = auction

    private var loadCycle: DalvaVelAuction<AdT>? = null

    fun hasLoadCycle(): Boolean {
        // False when no auction is running or the running one has no winner bid yet.
        return loadCycle?.winnerBid != null
    }

    fun finishLoadCycle(force: Boolean): DalvaVelAuctionResult<AdT>? {
        // Returns null when no auction is running; otherwise it builds the result from the cycle
        // in progress and then drops that cycle.
        val result = loadCycle?.buildResult()
        loadCycle = null
        cache.setActive(force)
        if (result is DalvaVelAuctionResult.SuccessResult<AdT>) {
            cache.onAdapterLoaded(result.adNetwork)
        }
        return result
    }

    /**
     * False when the manager's config is disabled, when no adapter is enabled, or when the set is
     * empty.
     */
    fun hasEnabledAdapters() = config.isEnabled && adapterSource.adapters.any { it.isEnabled }

    /**
     * Load the best available ad.
     *
     * @param price The floor the bids must reach (the mediator ad's price), or null
     * @param params What each adapter's bid request takes
     */
    suspend fun loadAuction(
        impressionId: ImpressionId,
        price: ComparableDouble?,
        params: ParamsT,
    ): DalvaVelAuctionResult<AdT> {
        return try {
            // A new tracker for each auction, built over the adapters as they are at call time.
            val priorityTracker = DalvaVelPriorityTracker<AdapterT, AdT>(adType, adapterSource.adapters)
            val auctionCycle = DalvaVelAuction(
                tag = tag,
                format = adType,
                adaptersFlow = cache.createAuction(impressionId, priorityTracker, price, params, config.timeout, config.isReuseEnabled),
                impressionId = impressionId,
                priorityCondition = priorityTracker,
                timeoutMillis = config.timeout,
                isBidding = config.isReuseEnabled,
                winnerTracker = callback,
            )
            // Published so that hasLoadCycle and finishLoadCycle can reach the auction while
            // start() suspends.
            loadCycle = auctionCycle

            auctionCycle.start().apply {
                if (this is DalvaVelAuctionResult.SuccessResult<*>) {
                    cache.onAdapterLoaded(this.adNetwork)
                }
            }
        } finally {
            // Cleared even when start() throws or is cancelled, so a later finishLoadCycle finds
            // no cycle.
            loadCycle = null
        }
    }
}
