/*
 * Fills a ConsentState's cached fields from a vendor-list config, saved consent state, partner
 * lists and an analytics list. Saved vendor and purpose bitsets are reused through copy() when
 * present; otherwise fresh BitSetImpl instances sized by the largest purpose or vendor id are
 * created. Display lists are sorted case-insensitively by name or resolved title. When selectAll
 * is set, legitimate-interest consents are switched on before the initial snapshots are taken, and
 * initialized is set last.
 */
package app.consent.list

import obdalio.ObdaLioStateInfo as ConsentSource
import consent.agap.AgapPartner
import consent.analytics.filterWithLegIntPurposes
import consent.analytics.filterWithPurposes
import bitset.BitSetImpl
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import gdprconsent.GdprConsentStateInfo as ConsentStateInfo
import consent.gdpr.EPrivacyConsentStateInfo as GdprConsentStateInfo
import ads.partners.AdsBoolPartnerData as BoolPartnerData
import ads.partners.AdsIabPartnerData as IabPartnerData
import ui.text.ResourceProvider
import consent.vendorlist.GdprConfig
import consent.vendorlist.VendorIdSets

internal fun ConsentState.initMelraNoCache(
    iabPartnerList: List<IabPartnerData>,
    config: GdprConfig,
    stateInfo: ConsentStateInfo,
    boolPartnerList: List<BoolPartnerData>,
    agapPartnerList: List<AgapPartner>,
    consentSource: ConsentSource,
    analyticsList: List<AnalyticsData>,
    gdprConsentStateInfo: GdprConsentStateInfo,
    selectAll: Boolean,
    resourceProvider: ResourceProvider
) {
    // Cache vendors with their Agap ids
    iabToAgapPartnerMap = iabPartnerList.filter { it.agapId != null }.associateTo(LinkedHashMap()) { it.vendorId to it.agapId!! }

    // Cache purposes consent data
    val maxPurposeId = VendorIdSets.maxPurposeId(config.purposes)
    // Both purpose bitsets fall back to the same maxPurposeId size when no vendor-list state was
    // saved.
    purposesConsent = stateInfo.vendorListStateInfo?.purposes?.copy() ?: BitSetImpl(maxPurposeId)
    legIntPurposesConsent = stateInfo.vendorListStateInfo?.legIntPurposes?.copy() ?: BitSetImpl(maxPurposeId)

    // Cache vendors list config and consents
    gdprConfig = config
    policyVersion = config.version
    // Case-insensitive ordering puts "alpha" before "Beta", where plain string order would put
    // "Beta" first.
    vendorList = config.vendors.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
    val maxVendor = VendorIdSets.maxVendorId(config.vendors)
    // Only vendors with at least one purpose are selectable, and the LinkedHashSet keeps their
    // config order.
    selectableVendorIds = config.vendors.filter { it.purposes.isNotEmpty() }.mapTo(LinkedHashSet()) { it.id }
    requiredVendorIds = VendorIdSets.vendorIdsWithSpecialPurposes(config.vendors)
    vendorsConsent = stateInfo.vendorListStateInfo?.vendors?.copy() ?: BitSetImpl(maxVendor)
    selectableLegIntVendorIds = VendorIdSets.vendorIdsWithLegIntPurposes(config.vendors)
    legIntVendorsConsent = stateInfo.vendorListStateInfo?.legIntVendors?.copy() ?: BitSetImpl(maxVendor)

    // Cache boolean partners and consents
    adsBoolPartnerList = boolPartnerList.sortedWith(
        compareBy(String.CASE_INSENSITIVE_ORDER) { resourceProvider.getString(it.titleResId) }
    )
    // toMutableMap copies the saved map, so edits made through ConsentMap do not write back into
    // stateInfo.
    adsBoolPartnersConsent = ConsentMap(
        stateInfo.adsPartnerListStateInfo?.boolPartnersConsent?.toMutableMap() ?: LinkedHashMap()
    )

    // Cache Agap partners and consents
    this.agapPartnerList = agapPartnerList.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
    agapPartnerConsent = ConsentMap(consentSource.agapPartnersConsent.toMutableMap())

    // Cache analytics partners and consents
    this.analyticsList = analyticsList.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
    selectableAnalytics = analyticsList.filterWithPurposes()
    // The locked maps keep the loaded analytics consents, while the HashMap copies below take user
    // edits and the selectAll changes.
    lockedAnalyticsConsent = LinkedHashMap(gdprConsentStateInfo.analyticsListStateInfo.purposesConsent)
    analyticsConsent = HashMap(lockedAnalyticsConsent)
    selectableLegIntAnalytics = analyticsList.filterWithLegIntPurposes()
    lockedAnalyticsLegIntConsent = LinkedHashMap(gdprConsentStateInfo.analyticsListStateInfo.legIntConsent)
    analyticsLegIntConsent = HashMap(lockedAnalyticsLegIntConsent)

    // selectAll only turns on legitimate-interest consents; plain purpose and vendor consents stay
    // as loaded.
    if (selectAll) {
        // Select legitimate interest preferences
        selectableLegIntVendorIds.forEach { legIntVendorsConsent[it] = true }
        VendorIdSets.legitimateInterestPurposeIds.forEach { legIntPurposesConsent[it] = true }
        selectableLegIntAnalytics.forEach { analyticsLegIntConsent[it] = true }
        applyConsent(resetAll = false)
    }

    // Cache initial consent data, analytics consents and Agap consents
    consentData = buildConsentData().copy()
    analyticsSnapshot = analyticsConsent.toMap()
    val obdaLio = consentSource
    // toMap gives a separate read-only copy of the Agap consents, paired with the source's
    // version.
    this.savedConsentSource = ConsentSource(obdaLio.agapPartnersConsent.toMap(), obdaLio.version)
    shouldDisableFirebase()
    initialized = true
}
