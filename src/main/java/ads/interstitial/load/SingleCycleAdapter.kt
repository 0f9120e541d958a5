/*
 * Adapts one InterstitialLoadCycle for a single ad unit to the AdRepository interface by
 * forwarding each call to it. Placement names are ignored, so isReady and getPlacement answer for
 * the one cycle whatever placement is given. setParams expects InterstitialParams, and any other
 * value makes its cast throw.
 */
package ads.interstitial.load

import app.ads.interstitial.AdShowController
import com.lorrafen.ads.ComparableDouble
import cycle.LoadCycle
import cycle.AdRepository
import app.ads.loader.LoadCycleProperties
import app.ads.loader.NetworkFilter
import events.AdControllerEvent as LoadCycleEvent
import lanvitec.selection.InterstitialControllerDi as InterstitialDependencies
import tracking.InterstitialLoadState as InterstitialExtras
import ads.model.AdInfoBase as AdInfo
import kotlinx.coroutines.flow.Flow
import app.interstitial.InterstitialConfig as InterstitialParams

internal class SingleCycleAdapter(dependencies: InterstitialDependencies, adUnit: String) :
    AdRepository<AdShowController, InterstitialParams, InterstitialExtras> {

    /**
     * The cycle is created when the adapter is constructed, under the fixed name Default with no
     * network filter, and is never replaced.
     */
    val cycle: LoadCycle<AdShowController, InterstitialParams, InterstitialExtras> =
        InterstitialLoadCycle(dependencies, adUnit, LoadCycleProperties("Default", NetworkFilter.NONE))

    // The single cycle always closes the ad, whatever the caller passes
    override suspend fun destroyAd(closeAdOnDestroy: Boolean) = cycle.destroyAd(true)

    override fun isReady(placement: String): Boolean = cycle.isReady()

    override fun getEvents(): Flow<LoadCycleEvent> = cycle.events

    override suspend fun destroy() = cycle.destroy()

    /**
     * Gives an empty list when the cycle holds no current ad, otherwise a one-element list.
     */
    override fun getAds(): Collection<AdShowController> = listOfNotNull(cycle.currentAd)

    override fun setParams(params: Any?) {
        cycle.setParams(params as InterstitialParams)
    }

    override fun getLoadedAds(): Flow<Map<String, AdInfo>> = cycle.adInfoFlow

    override fun invalidate() = cycle.invalidate()

    override fun getPrice(): Flow<ComparableDouble> = cycle.priceState

    override fun getPlacement(placement: String): LoadCycle<AdShowController, InterstitialParams, InterstitialExtras> =
        cycle

    override fun start() = cycle.start()

    // The single cycle always closes the ad, whatever the caller passes
    override fun stop(closeAd: Boolean) = cycle.stop(true)
}
