package app.adcycle

import ads.banner.loadcycle.BannerCycle
import ads.banner2.AdFactory
import banner.BannerConfigImpl
import ads.model.AdInfoBase
import app.ads.banner.AdsLogging
import app.analytics7.PageData
import com.lorrafen.ads.ComparableDouble
import io.reactivex.rxjava3.core.Observable

/**
 * Keeps two ad cycles, ids 1 and 2, and alternates which one is active.
 */
internal class AdCycleManager<Callback>(
    val logTag: String,
    factory: AdFactory<Callback>,
    refreshStrategy: Callback,
    channel: hz.d<ComparableDouble>
) {

    /**
     * Ad cycles by id.
     */
    val adCycles: Map<Int, BannerCycle> = mapOf(
        1 to factory.create(1, channel, refreshStrategy),
        2 to factory.create(2, channel, refreshStrategy)
    )

    /**
     * Always 1 or 2, since swapActiveCycle only picks another existing key.
     */
    private var activeIndex: Int = 1
    var pendingIndex: Int? = null

    val readyFlow: Observable<PageData> = Observable.merge(
        adCycles.values.map { it.scope }
    )

    fun getImpressionData(): AdInfoBase? {
        // Takes the first cycle that has ad info, checking in map order, id 1 before 2.
        return adCycles.values.firstNotNullOfOrNull { it.adInfo }
    }

    /**
     * Returns the id of a ready ad cycle, else of a loading one, or null if there is none.
     */
    internal fun findAdCycleId(): Int? {
        // A ready cycle is preferred over a loading one; ties go to the lower id.
        return adCycles.entries.firstOrNull { it.value.isReady }?.key
            ?: adCycles.entries.firstOrNull { it.value.isLoading }?.key
    }

    /**
     * Returns the loading and readiness state of the ad cycle found by [findAdCycleId].
     */
    internal fun getReadyState(): ReadyState {
        val adCycleId = findAdCycleId()
        return if (adCycleId == null) {
            ReadyState(false, false, false)
        } else {
            val adCycle = adCycles[adCycleId]
            // Only reachable if the found id is missing from the map; logged as an error.
            if (adCycle === null) {
                AdsLogging.e { "$logTag isReadyToShow failed: adCycle is null" }
                ReadyState(false, false, false)
            } else {
                ReadyState(
                    loading = adCycle.isLoading,
                    mediatorFinished = adCycle.canLoad,
                    readyToShow = adCycle.isReady
                ).also { state ->
                    AdsLogging.v { "$logTag isReadyToShow: adCycle $adCycleId: $state" }
                }
            }
        }
    }

    fun reset() {
        adCycles.values.forEach { it.reset() }
    }

    /**
     * Sets ALL adcycles to "paused" state
     */
    fun pause() {
        // Clears the pending swap before pausing, so no stale index remains afterwards.
        pendingIndex = null
        adCycles.values.forEach { it.setPaused(true) }
    }

    /**
     * Sends [event] to all ad cycles
     */
    fun notifyEvent(event: BannerConfigImpl) {
        adCycles.values.forEach { it.setPlacement(event) }
    }

    fun setPlacement(placement: String) {
        adCycles.values.forEach { it.setPlacementName(placement) }
    }

    /**
     * Passes the load attempt to the active ad cycle.
     * Returns false if there is no active ad cycle.
     */
    internal fun load(): Boolean {
        val adCycle = adCycles[activeIndex] ?: kotlin.run {
            AdsLogging.e { "$logTag Load attempt failed: no ad cycle to load" }
            return false
        }
        // The cycle's canShow starts its load and tells whether one started.
        return adCycle.canShow()
    }

    fun swapActiveCycle() {
        // With two cycles this always flips between 1 and 2; the null branch keeps the current
        // index.
        val newIndex = adCycles.keys.firstOrNull { it != activeIndex }
        activeIndex = if (newIndex == null) {
            AdsLogging.e { "$logTag Can't swap active ad cycles, no new ad cycle" }
            activeIndex
        } else {
            AdsLogging.i { "$logTag Swap active ad cycle: $activeIndex->$newIndex" }
            newIndex
        }
    }

}
