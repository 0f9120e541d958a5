/*
 * Pins how a banner's show time is chosen: a configured duration looked up by network, otherwise
 * the default.
 */
package banner

import com.lorrafen.ads.AdNetwork
import org.junit.Assert.assertEquals
import org.junit.Test

class BannerRefreshRateTest {

    /** A network's variant shows as long as its base network; unlisted or unknown networks take the default. */
    @Test
    fun showTimeByUnifiedNetworkElseDefault() {
        // Networks come by name, as the ads config names them.
        val admob = AdNetwork.fromString("admob")
        // 30,000 ms is the default and admob has 20,000 ms, so the admob variant gets 20,000,
        // while moloco, absent from the map, and null both get 30,000.
        val rate = BannerRefreshRateImpl(30_000L, mapOf(admob to 20_000L), 5_000L, 2)
        assertEquals(20_000L, rate.getTimeShowMillis(AdNetwork.fromString("admob_dalvavel")))
        assertEquals(20_000L, rate.getTimeShowMillis(admob))
        assertEquals(30_000L, rate.getTimeShowMillis(AdNetwork.fromString("moloco")))
        assertEquals(30_000L, rate.getTimeShowMillis(null))
    }
}
