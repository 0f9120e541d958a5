/*
 * Builds MAX waterfall objects as reflection proxies and checks what
 * WaterfallMapper.createWaterfall makes of them. Networks that were not attempted are skipped and
 * names map to AdNetwork names. Tag ids come from the credentials, and the loaded ad's revenue
 * goes on every entry.
 */
package ads.mediation.max

import ads.model.StringImpressionId
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxMediatedNetworkInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import com.applovin.mediation.MaxNetworkResponseInfo.AdLoadState
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** A MAX load's waterfall as analytics gets it: the networks tried, named as the SDK knows them. */
@RunWith(RobolectricTestRunner::class)
class WaterfallMapperTest {

    /** A stand-in interface answering from [values] by getter name. */
    private inline fun <reified T> fake(vararg values: Pair<String, Any?>): T {
        val map = values.toMap()
        // Every interface call returns the value stored under the method's name, or null for any
        // method not given.
        return Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            map[method.name]
        } as T
    }

    /**
     * The credentials go into a Bundle, so a response can carry placement_id and network_name
     * keys.
     */
    private fun response(name: String, state: AdLoadState, latency: Long, vararg credentials: Pair<String, String>) =
        fake<MaxNetworkResponseInfo>(
            "getAdLoadState" to state,
            "getMediatedNetwork" to fake<MaxMediatedNetworkInfo>("getName" to name),
            "getCredentials" to Bundle().apply { credentials.forEach { putString(it.first, it.second) } },
            "getLatencyMillis" to latency,
            "getError" to null as MaxError?,
        )

    @Test
    fun triedNetworksOnlyEachWithTheLoadedAdsRevenue() {
        // Unity Ads was not attempted and drops out. The response with an empty name is identified
        // by its network_name credential, which maps to Vungle. An unknown name passes through
        // unchanged.
        val info = fake<MaxAdWaterfallInfo>(
            "getLoadedAd" to fake<MaxAd>("getRevenue" to 0.0025),
            "getNetworkResponses" to listOf(
                response("Google AdMob", AdLoadState.FAILED_TO_LOAD, 80, "placement_id" to "p1"),
                response("Unity Ads", AdLoadState.AD_LOAD_NOT_ATTEMPTED, 0),
                response("", AdLoadState.AD_LOADED, 150, "network_name" to "Liftoff Monetize", "placement_id" to "p2"),
                response("Some New Network", AdLoadState.FAILED_TO_LOAD, 10),
            ),
        )
        val result = WaterfallMapper.createWaterfall(info, StringImpressionId("i"), AdFormat.INTERSTITIAL, "main")

        assertEquals(
            listOf(AdNetwork.AdMob.networkName, AdNetwork.Vungle.networkName, "Some New Network"),
            result.networks.map { it.network },
        )
        // A response without placement_id gets an empty tag id.
        assertEquals(listOf("p1", "p2", ""), result.networks.map { it.tagId })
        // Only the response that loaded is marked filled.
        assertEquals(listOf(false, true, false), result.networks.map { it.filled })
        // The loaded ad's revenue of 0.0025 is reported times 1000, as 2.5, on every entry, failed
        // ones included.
        assertEquals(listOf(2.5, 2.5, 2.5), result.networks.map { it.revenue })
        // The placement passed in becomes the waterfall's ad unit.
        assertEquals("main", result.adUnit)
        // A null waterfall gives no networks.
        assertEquals(emptyList<Any>(), WaterfallMapper.createWaterfall(null, StringImpressionId("i"), AdFormat.BANNER, null).networks)
    }
}
