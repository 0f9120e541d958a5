package ads.partners

/**
 * Converts given partner data to current consent state
 */
internal object PartnerConsentMapper {

    /**
     * Creates a consent state where all given partners are consented
     */
    fun createConsentState(boolPartnerList: List<AdsBoolPartnerData>): AdsPartnerListStateInfo {
        // Every given partner is mapped to true, so this state means full consent.
        return buildConsentMap(boolPartnerList, true)
    }

     private fun buildConsentMap(
        list: List<AdsBoolPartnerData>,
        value: Boolean
    ): AdsPartnerListStateInfo {
        // Partners sharing a name collapse into one entry, the last one winning; an empty list
        // gives an empty map.
        return AdsPartnerListStateInfo(
            boolPartnersConsent = list
                .associate {  it.name to value
                }
        )
    }
}
