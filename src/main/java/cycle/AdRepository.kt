/*
 * The load cycles of one format behind a single interface. Implementations supply the abstract
 * members, and the default methods only rename or combine them. Enabling and disabling loading map
 * to start and stop(false), retry maps to invalidate, and clear maps to destroyAd(false). The flow
 * getters forward to their get counterparts, so overriding a base method also changes its alias.
 */
package cycle

import ads.model.AdInfoBase
import com.lorrafen.ads.ComparableDouble
import events.AdControllerEvent
import kotlinx.coroutines.flow.Flow

/**
 * The load cycles of one ad format, by placement: one cycle for every placement
 * (ads.interstitial.load.SingleCycleAdapter) or one per placement ad unit
 * (MultiPlacementLoadCycle). The controller also reads it under the names at the bottom.
 */
interface AdRepository<Ad, Config, State> {

    fun isReady(placement: String): Boolean

    /** The cycle that serves [placement], or null when none does. */
    fun getPlacement(placement: String): LoadCycle<Ad, Config, State>?

    /** The loaded ads of every cycle. */
    fun getAds(): Collection<Ad>

    fun getEvents(): Flow<AdControllerEvent>

    /** The loaded ads' impression data, by cycle. */
    fun getLoadedAds(): Flow<Map<String, AdInfoBase>>

    /** The price of each ad a cycle loads. */
    fun getPrice(): Flow<ComparableDouble>

    /**
     * Untyped, unlike LoadCycle.setParams, which takes the cycle's Config.
     */
    fun setParams(params: Any?)

    /** Starts a load now where a cycle has no ad and none running. */
    fun invalidate()

    fun start()

    /**
     * closeAd decides whether an ad already on screen is closed as well; false leaves it showing.
     */
    fun stop(closeAd: Boolean)

    /**
     * A suspend function, so destroying ads has to be called from a coroutine.
     */
    suspend fun destroyAd(closeAdOnDestroy: Boolean)

    suspend fun destroy()

    /** The cycles load only while [enabled]; stopping keeps a showing ad on screen. */
    fun setLoadingEnabled(enabled: Boolean) = if (enabled) start() else stop(false)

    fun retryLoading() = invalidate()

    /** Drops the loaded ads that are not on screen. */
    suspend fun clear() = destroyAd(false)

    /**
     * Same result as getPlacement; it exists so the controller can use its own name.
     */
    fun getLoadCycle(placement: String): LoadCycle<Ad, Config, State>? = getPlacement(placement)

    fun impressionDataFlow(): Flow<Map<String, AdInfoBase>> = getLoadedAds()

    fun loadingStateFlow(): Flow<ComparableDouble> = getPrice()

    fun eventFlow(): Flow<AdControllerEvent> = getEvents()
}
