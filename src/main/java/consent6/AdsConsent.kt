package consent6

import applies.Region
import gdprconsent.ConsentState as GdprConsentState
import privacy.consent.ConsentStatus

/**
 * Store consent flags for the ads module.
 *
 * @param latEnabled LAT enabled status flag.
 * @param region Installed region, from which user take place.
 *
 * @param gdprApplies GDPR applied for current user. See [isGdprApplicable] method below.
 * @param gdprConsentState GDPR consent state.
 * @param tcfString TCF consent string.
 * @param gppString GPP string.
 * @param gppSid Values of applicable section ids.
 * @param gdprBoolPartnersConsent a map with individual partners consent decisions (boolean value).
 * PartnerName is a key, user decision is a value.
 * @param gdprIabPartnersConsent a map with individual partners consent decisions (tcf/iab value).
 * PartnerName is a key, user decision is a value.
 *
 * @param ccpaApplies CCPA applied for current user. See [isCcpaApplicable] method below.
 * @param ccpaConsentState CCPA consent state.
 * @param ccpaString CCPA consent string.
 *
 * @param isLimited With LAT enabled, networks can be consented only when this flag is set.
 */
internal data class AdsConsent(
    val latEnabled: Boolean,
    val region: Region,

    val ccpaApplies: Boolean,
    val ccpaConsentState: ConsentStatus,
    @get:JvmName("ccpaStringValue") val ccpaString: String?,

    val gdprApplies: Boolean,
    val gdprConsentState: GdprConsentState,
    @get:JvmName("tcfStringValue") val tcfString: String?,

    val gppString: String?,
    val gppSid: String?,

    val gdprBoolPartnersConsent: Map<String, Boolean>,
    val gdprIabPartnersConsent: Map<String, Boolean>,

    val isLimited: Boolean
) : ConsentAds {

    /**
     * An unknown region counts as applicable, so with neither regime applying, an unknown region
     * denies every network below.
     */
    private val isApplicable: Boolean =
        gdprApplies || ccpaApplies || region == Region.UNKNOWN

    override fun isCcpaApplicable(): Boolean = ccpaApplies

    override fun isGdprApplicable(): Boolean = gdprApplies

    override fun isNetworkConsented(networkName: String): Boolean {
        // With LAT enabled only a limited user goes on to the checks below
        if (latEnabled && !isLimited) return false

        // CCPA is checked before GDPR; when both apply, only the CCPA state decides.
        return when {
            ccpaApplies -> {
                // A blocking CCPA state or LAT denies every network, whatever the network name.
                !(ccpaConsentState.blocking || latEnabled)
            }
            gdprApplies -> {
                when (gdprConsentState) {
                    // Other states fall back to per-partner decisions: boolean map first, then IAB
                    // map; a partner absent from both is not consented.
                    GdprConsentState.REJECTED -> false
                    else -> gdprBoolPartnersConsent[networkName]
                        ?: gdprIabPartnersConsent[networkName] ?: false
                }
            }
            else -> !isApplicable
        }
    }

    override fun getCcpaString(): String? = ccpaString

    override fun getTcfString(): String? = tcfString

    override fun toString(): String =
        "ConsentAds\nisLatEnabled=$latEnabled, region=$region, applies=$isApplicable " +
                "(gdpr=$gdprApplies, ccpa=$ccpaApplies), \nccpaConsentState=$ccpaConsentState, " +
                "ccpaString=$ccpaString, \ngdprConsentState=$gdprConsentState, tcfString=$tcfString, " +
                "\ngppString=$gppString, \ngppSid=$gppSid, \ngdprBoolPartnersConsent=$gdprBoolPartnersConsent," +
                "\ngdprIabPartnersConsent=$gdprIabPartnersConsent"
}
