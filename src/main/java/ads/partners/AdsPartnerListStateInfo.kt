package ads.partners

/**
 * Consent state of the bool partners, keyed by partner name
 */
internal data class AdsPartnerListStateInfo(val boolPartnersConsent: Map<String, Boolean>)
