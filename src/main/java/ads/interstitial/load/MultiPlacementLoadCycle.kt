/*
 * Groups interstitial load cycles for several placements: one cycle per distinct ad unit in the
 * placement map, plus an optional default cycle. A lookup maps a placement to its ad unit and then
 * to that unit's cycle, falling back to the default. Destroy calls, events, prices and loaded-ad
 * maps fan out over, or merge, every cycle that allCycles returns.
 */
package ads.interstitial.load

import app.ads.interstitial.AdShowController
import com.lorrafen.ads.ComparableDouble
import cycle.LoadCycle
import app.ads.loader.LoadCycleProperties
import app.ads.loader.NetworkFilter
import events.AdControllerEvent as LoadCycleEvent
import lanvitec.selection.InterstitialControllerDi as InterstitialDependencies
import tracking.InterstitialLoadState as InterstitialExtras
import ads.model.AdInfoBase as AdInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.merge
import app.interstitial.InterstitialConfig as InterstitialParams
import ads.config.PlacementConfig as MultiPlacementConfig
import unnamed.BaseLoadCycleRegistry

internal class MultiPlacementLoadCycle(
    dependencies: InterstitialDependencies,
    val multiPlacementConfig: MultiPlacementConfig,
) : BaseLoadCycleRegistry<AdShowController, InterstitialParams, InterstitialExtras>() {

    // Fallback cycle for placements without their own ad unit, if enabled
    val default: InterstitialLoadCycle? =
        if (multiPlacementConfig.isDefaultEnabled) {
            val adUnit = multiPlacementConfig.defaultAdUnit
            InterstitialLoadCycle(
                dependencies,
                adUnit,
                LoadCycleProperties("Default-$adUnit", NetworkFilter.NONE)
            )
        } else {
            null
        }

    val placementCycles = run {
        val cycles = mutableMapOf<String, InterstitialLoadCycle>()
        // Ad units are deduplicated, so placements that share a unit share one cycle; for example,
        // three placements on units A, A and B yield two cycles, keyed A and B.
        multiPlacementConfig.placementToAdUnitMap.values.distinct().forEach { adUnit ->
            cycles[adUnit] = InterstitialLoadCycle(
                dependencies,
                adUnit,
                LoadCycleProperties("Plc-$adUnit", NetworkFilter.PLACEMENT)
            )
        }
        cycles as Map<String, InterstitialLoadCycle>
    }

    override suspend fun destroyAd(closeAdOnDestroy: Boolean) {
        allCycles().forEach {
            it.destroyAd(closeAdOnDestroy)
        }
    }

    override suspend fun destroy() {
        allCycles().forEach {
            it.destroy()
        }
    }

    override fun isReady(placement: String): Boolean {
        return getPlacement(placement)?.isReady() == true
    }

    override fun getPlacement(placement: String): LoadCycle<AdShowController, InterstitialParams, InterstitialExtras>? {
        // An unknown placement gives a null ad unit and a null map lookup, so the default is
        // returned; with the default disabled the result is null and isReady reports false.
        return placementCycles[multiPlacementConfig.placementToAdUnitMap[placement]] ?: default
    }

    override fun getEvents(): Flow<LoadCycleEvent> {
        // Events from all cycles are interleaved into one flow with no mark of which cycle
        // produced them; getPrice merges prices the same way.
        return allCycles().map { it.events }.merge()
    }

    override fun getLoadedAds(): Flow<Map<String, AdInfo>> {
        // combine emits only after every cycle's flow has emitted once, then merges the maps in
        // allCycles order, so on a key clash a later placement cycle's entry overwrites an earlier
        // one's.
        return combine(*allCycles().map { it.adInfoFlow }.toTypedArray()) { flowArray ->
            mutableMapOf<String, AdInfo>().apply {
                flowArray.forEach {
                    putAll(it)
                }
            }
        }
    }

    override fun getPrice(): Flow<ComparableDouble> {
        return allCycles().map { it.priceState }.merge()
    }

    /**
     * The default comes first when present, followed by the placement cycles in the map's
     * insertion order.
     */
    override fun allCycles() = listOfNotNull(default, *placementCycles.values.toTypedArray())
}
