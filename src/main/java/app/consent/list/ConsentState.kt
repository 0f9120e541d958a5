/*
 * Holds the editable consent state for purposes, IAB vendors, ADS bool partners, agap partners and
 * analytics entries, as bitsets indexed by id and maps keyed by partner or analytics entry.
 * applyConsent derives partner, analytics and vendor grants from the purpose bits. The setters
 * record a manual choice and raise analyticsOverridden or vendorConsentChanged, so later
 * applyConsent calls keep those choices instead of re-deriving them. buildConsentData packages the
 * purpose and vendor bitsets and the ADS partner map into a ConsentStateInfo. The expected order
 * is reset, then filling the lists and selectable sets, then applyConsent, then setters and
 * buildConsentData.
 */
package app.consent.list

import flags.FirebaseFlags
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent.vendorlist.GdprConfig
import vendorlistmodel.VendorData as VendorEntry
import consent.vendorlist.VendorIdSets
import consent.vendorlist.VendorListStateInfo
import ads.partners.AdsBoolPartnerData as BoolPartnerData
import ads.partners.AdsPartnerListStateInfo as PartnerListState
import consent.agap.AgapPartner
import obdalio.ObdaLioStateInfo as ConsentSource
import bitset.BitSetImpl
import gdprconsent.GdprConsentStateInfo as ConsentStateInfo

internal class ConsentState {
    // ── initialization ─────────────────────────────────────────────────────
    val purposeIds = VendorIdSets.purposeIds
    val specialFeatureIds = VendorIdSets.specialFeatureIds
    var initialized = false

    // ── purposes ───────────────────────────────────────────────────────────
    /** Index = purpose id. */
    lateinit var purposesConsent: BitSetImpl

    /** Index = purpose id. */
    lateinit var legIntPurposesConsent: BitSetImpl

    /**
     * Maps an IAB vendor id to an agap partner id; applyConsent copies each mapped vendor's grant
     * onto that agap partner. reset leaves it untouched, so it must be assigned before the first
     * applyConsent.
     */
    lateinit var iabToAgapPartnerMap: LinkedHashMap<Int, Int>

    // ── vendors ────────────────────────────────────────────────────────────
    var vendorConsentChanged = false
    /**
     * Vendors whose consent follows the purposes: each is granted when any of its purposes is
     * consented.
     */
    lateinit var selectableVendorIds: Set<Int>
    /**
     * Vendors granted in applyConsent regardless of purposes; reset does not clear this set.
     */
    lateinit var requiredVendorIds: LinkedHashSet<Int>
    /** Index = vendor id. */
    lateinit var vendorsConsent: BitSetImpl

    // ── legitimate-interest vendors ────────────────────────────────────────
    lateinit var selectableLegIntVendorIds: Set<Int>
    /** Index = vendor id. */
    lateinit var legIntVendorsConsent: BitSetImpl

    // ── ADS bool partners ──────────────────────────────────────────────────
    lateinit var adsBoolPartnerList: List<BoolPartnerData>
    /**
     * Keyed by partner name. reset calls clear on it instead of replacing it, so it must already
     * be initialized when reset runs; the same holds for agapPartnerConsent.
     */
    lateinit var adsBoolPartnersConsent: ConsentMap<String, BoolPartnerData>

    // ── agap partners ──────────────────────────────────────────────────────
    lateinit var agapPartnerList: List<AgapPartner>
    /**
     * Keyed by agap partner id. applyConsent writes to it in the bulk partner pass, then the
     * analytics pass, then the vendor pass, in that order.
     */
    lateinit var agapPartnerConsent: ConsentMap<Int, AgapPartner>

    // ── analytics (purposes auto-controlled) ───────────────────────────────
    var analyticsSnapshot: Map<AnalyticsData, Boolean>? = null
    /**
     * Raised by the analytics setters; while it is true, applyConsent treats the locked maps as
     * upper bounds instead of overwriting them.
     */
    var analyticsOverridden = false
    lateinit var analyticsList: List<AnalyticsData>
    lateinit var selectableAnalytics: Set<AnalyticsData>
    /**
     * Holds the value last chosen by the user or, when not overridden, the value last derived from
     * purposes.
     */
    lateinit var lockedAnalyticsConsent: LinkedHashMap<AnalyticsData, Boolean>
    lateinit var analyticsConsent: HashMap<AnalyticsData, Boolean>

    // ── analytics legitimate-interest (purposesLI auto-controlled) ──────────
    lateinit var selectableLegIntAnalytics: Set<AnalyticsData>
    /**
     * The leg-int counterparts of the two maps above, handled the same way except that the
     * automatic pass only ever writes true.
     */
    lateinit var lockedAnalyticsLegIntConsent: LinkedHashMap<AnalyticsData, Boolean>
    lateinit var analyticsLegIntConsent: HashMap<AnalyticsData, Boolean>

    // ── gdpr config ────────────────────────────────────────────────────────
    var gdprConfig: GdprConfig? = null
    /**
     * Stays -1 until a real version is assigned; buildConsentData sends it as the vendor list
     * version.
     */
    var policyVersion: Int = -1

    // ── vendor list ────────────────────────────────────────────────────────
    lateinit var vendorList: List<VendorEntry>

    // ── consent data ───────────────────────────────────────────────────────
    var consentData: ConsentStateInfo? = null
    var savedConsentSource: ConsentSource? = null
    /**
     * Each read builds a new ConsentSource from the live agapPartnerConsent.
     */
    val consentSource: ConsentSource
        get() = ConsentSource(agapPartnerConsent, 1)

    // ── helpers ────────────────────────────────────────────────────────────

    fun reset() {
        // Empties the per-session lists, sets and maps and clears the flags. After this,
        // buildConsentData reports specification 3 and version -1 until a config and version are
        // loaded.
        initialized = false
        consentData = null
        analyticsSnapshot = null
        purposesConsent = BitSetImpl()
        legIntPurposesConsent = BitSetImpl()
        vendorConsentChanged = false
        selectableVendorIds = emptySet()
        vendorsConsent = BitSetImpl()
        selectableLegIntVendorIds = emptySet()
        legIntVendorsConsent = BitSetImpl()
        adsBoolPartnerList = emptyList()
        adsBoolPartnersConsent.clear()
        agapPartnerList = emptyList()
        agapPartnerConsent.clear()
        analyticsOverridden = false
        analyticsList = emptyList()
        selectableAnalytics = emptySet()
        lockedAnalyticsConsent = LinkedHashMap()
        analyticsConsent = LinkedHashMap()
        selectableLegIntAnalytics = emptySet()
        lockedAnalyticsLegIntConsent = LinkedHashMap()
        analyticsLegIntConsent = LinkedHashMap()
        policyVersion = -1
        gdprConfig = null
        vendorList = emptyList()
    }

    // ── analytics → firebase cross-propagation ─────────────────────────────

    fun shouldDisableFirebase(): Boolean {
        // The global flag is sticky: once true it stays true, and it becomes true when
        // analyticsSnapshot records true for FIREBASE.
        FirebaseFlags.firebaseDisabled = FirebaseFlags.firebaseDisabled
                || analyticsSnapshot?.get(AnalyticsData.FIREBASE) == true
        // Reports disabling only while the current Firebase consent is not true. For example, a
        // snapshot of true with a current value of false returns true, while a current value of
        // true returns false.
        return FirebaseFlags.firebaseDisabled
                && analyticsConsent[AnalyticsData.FIREBASE] != true
    }

    /** Build the consent data snapshot from current state. */
    fun buildConsentData(): ConsentStateInfo {
        // specificationVersion falls back to 3 when no gdprConfig is loaded.
        val vendorListState = VendorListStateInfo(
            specificationVersion = gdprConfig?.specificationVersion ?: 3,
            version = policyVersion,
            purposes = purposesConsent,
            legIntPurposes = legIntPurposesConsent,
            vendors = vendorsConsent,
            legIntVendors = legIntVendorsConsent,
        )
        // Only the ADS bool partners go in here; agap partners are exposed through consentSource
        // instead.
        val adsPartnerState = PartnerListState(adsBoolPartnersConsent)
        return ConsentStateInfo(vendorListState, adsPartnerState)
    }

    /** Recompute derived states from purposes and vendor selectability. */
    fun applyConsent(resetAll: Boolean) {
        // resetAll drops both manual override flags, so every section below is re-derived from
        // purposes.
        if (resetAll) {
            vendorConsentChanged = false
            analyticsOverridden = false
        }

        // True when every required purpose bit is set, and also true for an empty required set; it
        // seeds both bulk partner updates below.
        val allRequiredPurposesConsented = VendorIdSets.requiredPurposeIds.all { purposesConsent[it] }

        // ADS bool partners
        adsBoolPartnersConsent.setAll(adsBoolPartnerList, BoolPartnerData::name, allRequiredPurposesConsented, resetAll)

        // agap partners
        agapPartnerConsent.setAll(agapPartnerList, AgapPartner::id, allRequiredPurposesConsented, resetAll)

        // analytics (auto-controlled from purposes)
        if (!analyticsOverridden) {
            // In automatic mode an entry is enabled when it is selectable and all its purposes are
            // set, so an entry with no purposes needs only selectability. The result is also
            // stored as the locked value, and a later override starts from it.
            for (analytics in analyticsList) {
                val enabled = analytics in selectableAnalytics && analytics.purposes.all { purposesConsent[it] }
                lockedAnalyticsConsent[analytics] = enabled
                analyticsConsent[analytics] = enabled
                // Analytics entries tied to an agap partner push the same value onto it, after the
                // bulk setAll above.
                analytics.agapId?.let { agapPartnerConsent.setValue(enabled, it.toInt()) }
                // An entry whose check fails keeps its previous leg-int values, because this pass
                // never writes false.
                if (analytics in selectableLegIntAnalytics && analytics.legIntPurposes.all { purposesConsent[it] }) {
                    lockedAnalyticsLegIntConsent[analytics] = true
                    analyticsLegIntConsent[analytics] = true
                }
            }
        } else {
            // In override mode the locked value caps the result. For example, a locked false with
            // all purposes set gives false, and a locked true with one purpose missing also gives
            // false.
            for (analytics in analyticsList) {
                val enabled = analytics in selectableAnalytics && analytics.purposes.all { purposesConsent[it] } && (lockedAnalyticsConsent[analytics] ?: false)
                analyticsConsent[analytics] = enabled
                analytics.agapId?.let { agapPartnerConsent.setValue(enabled, it.toInt()) }
                // The same cap applies to leg-int; an entry with no locked leg-int value resolves
                // to false.
                val liEnabled = analytics in selectableLegIntAnalytics && analytics.legIntPurposes.all { purposesConsent[it] }
                analyticsLegIntConsent[analytics] = liEnabled && (lockedAnalyticsLegIntConsent[analytics] ?: false)
            }
        }

        // IAB vendors
        if (!vendorConsentChanged) {
            // Vendor bits are recomputed only while no vendor has been changed by hand.
            for (vendor in vendorList) {
                // For example, a selectable vendor with purposes 1 and 3 is granted when bit 3
                // alone is set, and a required vendor is granted even with no purpose bits.
                val inHybridVendors = vendor.id in selectableVendorIds && vendor.purposes.any { purposesConsent[it.id] }
                val granted = inHybridVendors || vendor.id in requiredVendorIds
                vendorsConsent[vendor.id] = granted

                // This runs after the analytics pass, so an agap partner also named by an
                // analytics entry ends up with the vendor's value.
                iabToAgapPartnerMap[vendor.id]?.let { agapPartnerConsent.setValue(granted, it) }

                // LI: granted when any of the vendor's leg-int purposes has leg-int consent
                val liGranted = vendor.id in selectableLegIntVendorIds && (vendor.legIntPurposes.any { legIntPurposesConsent[it.id] }
                        || vendor.flexiblePurposes.any { legIntPurposesConsent[it.id] })
                // Flexible purposes count as well, so a vendor is LI-granted if either list has a
                // matching leg-int bit.
                legIntVendorsConsent[vendor.id] = liGranted
            }
        } else {
            // After a manual vendor change, vendorsConsent and legIntVendorsConsent stay as they
            // are; only agap partners mapped from IAB vendors are refreshed, using the same grant
            // rule.
            for (vendor in vendorList.filter { it.id in iabToAgapPartnerMap.keys }) {
                val inHybridVendors = vendor.id in selectableVendorIds && vendor.purposes.any { purposesConsent[it.id] }
                val granted = inHybridVendors || vendor.id in requiredVendorIds
                iabToAgapPartnerMap[vendor.id]?.let { agapPartnerConsent.setValue(granted, it) }
            }
        }
    }

    // ── setters ────────────────────────────────────────────────────────────

    fun setAdsBoolPartnerConsent(adsBoolPartner: BoolPartnerData, consent: Boolean) {
        // Records the manual choice in both baseValues and orderedValues and sets pendingReset;
        // the other partners are left untouched.
        adsBoolPartnersConsent.baseValues[adsBoolPartner.name] = consent
        adsBoolPartnersConsent.orderedValues[adsBoolPartner.name] = consent
        adsBoolPartnersConsent.pendingReset = true
    }

    /**
     * Works like the ADS setter but keyed by agap id; applyConsent later calls setValue on this
     * map for ids tied to analytics entries or mapped vendors.
     */
    fun setAgapPartnerConsent(partner: AgapPartner, consent: Boolean) {
        agapPartnerConsent.baseValues[partner.id] = consent
        agapPartnerConsent.orderedValues[partner.id] = consent
        agapPartnerConsent.pendingReset = true
    }

    /**
     * The override flag covers the whole analytics section, so on the next applyConsent every
     * entry, not just this one, is capped by its locked value.
     */
    fun setLockedAnalyticsConsent(analytics: AnalyticsData, consent: Boolean) {
        lockedAnalyticsConsent[analytics] = consent
        analyticsConsent[analytics] = consent
        analyticsOverridden = true
    }

    /**
     * Raises the same analyticsOverridden flag as the consent setter.
     */
    fun setLockedAnalyticsLegIntConsent(analytics: AnalyticsData, consent: Boolean) {
        lockedAnalyticsLegIntConsent[analytics] = consent
        analyticsLegIntConsent[analytics] = consent
        analyticsOverridden = true
    }

    /**
     * This also stops applyConsent from recomputing any vendor bit, so other vendors keep their
     * current values until applyConsent(true) or reset.
     */
    fun setVendorConsent(vendor: VendorEntry, consent: Boolean) {
        vendorsConsent[vendor.id] = consent
        vendorConsentChanged = true
    }
}
