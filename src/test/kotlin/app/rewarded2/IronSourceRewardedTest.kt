/*
 * Tests ironSource demand-only rewarded video from loading through the loader to showing. The
 * network is built disabled and becomes ready after the bench resumes and the enabled config is
 * assigned. The first load fails while testFill is false, and the second succeeds. The loaded ad
 * is kept in a field so that the @After method can reset testFill and destroy it even when an
 * assertion fails midway.
 */
package app.rewarded2

import ad.network.config.AuctionConfig
import ads.model.GeneratedImpressionId
import app.ads.config2.IronSourceConfigImpl
import app.ironsource.IronSourceDalvaVelConfigImpl
import app.rewarded.RewardedDalvaVelParams
import brivitra.DalvaVelRequestResult
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import ironsource.ads.IronSourceAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.LifecycleTracker2
import testing.AdNetworkBench
import java.util.TreeMap

/** ironSource's demand-only rewarded video: loaded through its loader on the started network, the listener router hands the SDK's callbacks to the ad of their instance. */
@RunWith(RobolectricTestRunner::class)
class IronSourceRewardedTest {
    private val bench = AdNetworkBench(MediationSdkSupport.LevelPlaySupport)
    private val sessions = LifecycleTracker2(bench.activity.application, bench.activities)
    /**
     * There is one instance, "instance-7", with a floor of 4.0, used for every format of the
     * config.
     */
    private val instances = IronSourceDalvaVelConfigImpl(TreeMap(mapOf(ComparableDouble(4.0) to "instance-7")), AuctionConfig(0.5, 1), true)
    private val config = IronSourceConfigImpl(true, "app-key", instances, instances, instances)
    private val network = IronSourceAdapter(AdNetwork.IronSource, config.copy(isEnabled = false), bench.di)
    private val loader = RewardedLoader(AdSettings2(network), bench.services, sessions)
    private var ad: IronSourceRewarded? = null

    private fun load(): DalvaVelRequestResult<*> =
        bench.bid(loader, 1.0, RewardedDalvaVelParams(bench.activity, GeneratedImpressionId())).also {
            // as? keeps the ad null after a failed load instead of throwing, so only a success
            // replaces it.
            ad = (it as? DalvaVelRequestResult.Success<*>)?.ad as IronSourceRewarded?
        }

    @After
    fun noFill() {
        IronSource.testFill = false
        // The safe call skips destroy when no load succeeded.
        ad?.destroy()
    }

    @Test
    fun theLoadedInstanceShowsThroughTheRouterAndReportsRewardAndRevenue() {
        bench.resume()
        network.config = config
        bench.settle { network.isReady }
        val noFill = load() as DalvaVelRequestResult.Fail
        IronSource.testFill = true
        // This second load sets the field that the show and reward checks below dereference.
        val loaded = load() as DalvaVelRequestResult.Success<*>

        assertEquals("instance-7" to "509", noFill.adUnit to noFill.error)
        assertEquals(Triple(AdNetwork.IronSourceDalvaVel, "instance-7", 4.0), Triple(loaded.adNetwork, loaded.adUnit, loaded.price))
        assertEquals(true, ad!!.show(bench.activity, "shop"))
        assertEquals(true, ad!!.isRewarded)
        assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), bench.events)
        // The revenue is the 4.0 price over 1000, 0.004, recorded under the "ironsource_sdk"
        // label.
        assertEquals(listOf("ironsource_sdk" to 0.004), bench.revenue.map { it.adjustMediation to it.revenue })
    }
}
