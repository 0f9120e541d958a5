/*
 * Tests AdsConsent.isNetworkConsented against each rule in turn, using a builder whose defaults
 * switch every regime off. Each case turns on only the flags it needs, so the order of precedence
 * can be seen from which flag wins.
 */
package consent6

import applies.Region
import gdprconsent.ConsentState as Gdpr
import org.junit.Assert.assertEquals
import org.junit.Test
import privacy.consent.ConsentStatus

/** The consent flags the ad networks get: LAT, then CCPA, then GDPR with its partner maps, then the region. */
class AdsConsentTest {

    /**
     * The CCPA string, the TCF string and the two null arguments stay fixed in every case. Only
     * the flags, states, region and partner maps change.
     */
    private fun ads(
        lat: Boolean = false, limited: Boolean = false, region: Region = Region.EU,
        ccpa: Boolean = false, ccpaState: ConsentStatus = ConsentStatus.UNKNOWN,
        gdpr: Boolean = false, gdprState: Gdpr = Gdpr.UNKNOWN,
        bool: Map<String, Boolean> = emptyMap(), iab: Map<String, Boolean> = emptyMap(),
    ) = AdsConsent(lat, region, ccpa, ccpaState, "1YNN", gdpr, gdprState, "CP", null, null, bool, iab, limited)

    @Test
    fun `LAT denies every network unless the user is limited`() {
        // With LAT on, an accepted GDPR state and a true admob entry still give false.
        assertEquals(false, ads(lat = true, gdpr = true, gdprState = Gdpr.ACCEPTED, bool = mapOf("admob" to true)).isNetworkConsented("admob"))
        // With limited set, the result is true even though the GDPR state stays UNKNOWN. The true
        // bool-map entry is enough.
        assertEquals(true, ads(lat = true, limited = true, gdpr = true, bool = mapOf("admob" to true)).isNetworkConsented("admob"))
    }

    @Test
    fun `CCPA decides before GDPR and a rejection blocks all`() {
        val both = ads(ccpa = true, ccpaState = ConsentStatus.ACCEPTED, gdpr = true, gdprState = Gdpr.REJECTED)
        // CCPA accepted wins over GDPR rejected.
        assertEquals(true, both.isNetworkConsented("admob"))
        assertEquals(false, ads(ccpa = true, ccpaState = ConsentStatus.REJECTED).isNetworkConsented("admob"))
        // Under CCPA, LAT denies even a limited user, unlike the GDPR case above.
        assertEquals(false, ads(lat = true, limited = true, ccpa = true, ccpaState = ConsentStatus.ACCEPTED).isNetworkConsented("admob"))
    }

    @Test
    fun `GDPR reads the bool partners, then the IAB partners, else denies`() {
        val partial = ads(gdpr = true, gdprState = Gdpr.PARTIAL, bool = mapOf("a" to false), iab = mapOf("a" to true, "b" to true))
        // "a" is false from the bool map, even though the IAB map says true. "b" is found only in
        // the IAB map. "c" is in neither map and is denied.
        assertEquals(listOf(false, true, false), listOf("a", "b", "c").map(partial::isNetworkConsented))
        // A REJECTED GDPR state denies a partner even when it is listed as true.
        assertEquals(false, ads(gdpr = true, gdprState = Gdpr.REJECTED, bool = mapOf("a" to true)).isNetworkConsented("a"))
    }

    @Test
    fun `with no regime a known region consents and an unknown one denies`() {
        // With neither CCPA nor GDPR flagged, only the region decides.
        assertEquals(true, ads(region = Region.OTHER).isNetworkConsented("a"))
        assertEquals(false, ads(region = Region.UNKNOWN).isNetworkConsented("a"))
    }
}
