/*
 * Keeps GDPR consent on top of BaseConsentManager. Consent state, purpose and vendor bitsets,
 * partner consent maps and the gdprApplies flag all live in the ConsentStorage settings. At
 * construction it subscribes to region and LAT streams and keeps gdprApplies at 1 or 0.
 * updateConsent is the write path: it stores bitsets, partner maps and IAB TCF strings before it
 * sets the state. buildTcfData, buildConfig and getConsentInfo read those same fields back.
 * getConsentFlow hands them out at once for an UNKNOWN state, otherwise once the stored and
 * current vendor list versions agree.
 */
package gdprconsent

import kotlinx.coroutines.rx2.await
import io.reactivex.Completable
import applies.AppliesProviderImpl
import scope.CoroutineScopeHolder
import bitset.toBitString
import app.consent4.BaseConsentManager
import app.consent3.ConsentLogger
import java.util.concurrent.Callable
import java.util.logging.Level
import consent.lat.LatProviderImpl
import ads.partners.PartnerConsentMapper
import ads.partners.PartnerListExtractor
import ads.partners.AdsPartnerListStateInfo as PartnerListState
import consent.vendorlist.GdprConfig
import consent.vendorlist.ModifierFactory
import consent.vendorlist.VendorListSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import consent.vendorlist.VendorListStateFactory
import consent.vendorlist.VendorListStateInfo

internal class GdprConsent(
    override val settings: ConsentStorage,
    private val vendorListSettings: VendorListSource,
    baseScope: CoroutineScopeHolder,
    regionStateProvider: AppliesProviderImpl,
    latProvider: LatProviderImpl,
    private val cmpState: ModifierFactory,
    val partnerList: PartnerListExtractor,
) : BaseConsentManager<ConsentState>(settings, baseScope), ConsentProvider {

    /**
     * Resolves to "[GdprConsent]" because the class is final; it prefixes the log lines of
     * notifyConsentModified and saveValue.
     */
    private val logTag = "[${this::class.java.simpleName}]"

    /**
     * Exposed so ConsentDispatcher's kind 0 can turn the bool partners into partner consent state.
     */
    internal val iabConfig: PartnerConsentMapper = PartnerConsentMapper

    override val consentState: ConsentState
        get() = super.consentState


    /**
     * Exposed so ConsentDispatcher's kind 0 can build accept-all state info from a vendor list.
     */
    val vendorProvider: VendorListStateFactory = VendorListStateFactory

    /**
     * The subscription lasts as long as the object. combineLatest emits only after both region and
     * LAT have emitted once, so gdprApplies is left untouched until then.
     */
    init {
        // Keeps gdprApplies in sync with the region and LAT state
        val regionAndLat = Observable.combineLatest(
            regionStateProvider.regionObservable,
            latProvider.isLatEnabledObservable,
            RegionAndLatCombiner.getInstance()
        )
        regionAndLat.map(RegionLatResolver.getInstance())
            .doOnNext { applies: Boolean -> settings.gdprApplies.set(if (applies) 1 else 0) }
            .subscribe()
    }

    fun getConsentFlow(): Single<Pair<ConsentState, GdprConsentStateInfo>> =
        if (getState() == ConsentState.UNKNOWN) {
            Single.fromCallable(Callable { createStateConsentPair(this) })
        } else {
            // Known states wait until both vendor list versions are available and compared
            val versionsEqual = Observable.combineLatest(
                vendorListSettings.getVendorListVersion().asObservable().filter(NotMinusOneFilter),
                settings.vendorListStateInfoVersion.asObservable().filter(NotMinusOneFilterAlt),
                VersionsEqualCheck
            )
            // State and info are read when the first equal pair arrives, so they reflect storage
            // at that moment; if both streams end without an equal pair, firstOrError fails with
            // NoSuchElementException.
            versionsEqual.filter { it }.firstOrError().map { getState() to getConsentInfo() }
        }

    private val keyMap = mapOf(
        "2" to "IABTCF_TCString",
        "6" to "IABUSPrivacy_String",
    )

    /**
     * Pairs each '_'-separated vendor with the '~'-separated key at the same position, or throws
     * IllegalArgumentException whose message is a numeric code.
     */
    fun buildVendorMap(key: String, vendors: String): Map<String, String> {
        val keys = when {
            key.isEmpty() && vendors.isEmpty() -> KeyValidation.ERROR_BOTH_EMPTY
            key.isEmpty() -> KeyValidation.ERROR_EMPTY_KEY
            vendors.isEmpty() -> KeyValidation.ERROR_EMPTY_VENDOR
            else -> KeyValidation.NO_ERROR
        }

        if (keys != KeyValidation.NO_ERROR) {
            val errorMessage = when (keys) {
                KeyValidation.ERROR_BOTH_EMPTY -> "2000" // Both key and vendor string are empty
                KeyValidation.ERROR_EMPTY_KEY -> "2001"  // Vendor array exists, but no key
                KeyValidation.ERROR_EMPTY_VENDOR -> "2002" // Key exists, but no vendor array
                else -> throw NullPointerException()
            }
            throw IllegalArgumentException(errorMessage)
        }

        val keyList = key.split("~")
        // Every "3" is removed and a single "3" appended, so it is always present and last.
        // Vendors "1_3_2" become [1, 2, 3], and with key "a~b~c" the map is {1=a, 2=b, 3=c}.
        // Vendors "1_2" also become [1, 2, 3] and need three keys.
        val vendorList = (vendors.split("_") - listOf("3")) + listOf("3")

        // Sizes are compared after the "3" step, so key "a~b" against [1, 2, 3] throws "1002".
        if (keyList.size != vendorList.size) {
            val errorMessage = if (keyList.size > vendorList.size) {
                "1001" // Too many keys
            } else {
                "1002" // Not enough keys
            }
            throw IllegalArgumentException(errorMessage)
        }

        // Repeated vendor ids collapse in toMap, and the later key wins.
        return vendorList.zip(keyList).toMap()
    }

    /**
     * Counts bool partners, unlike getVendorsCount, which counts the vendors of the loaded vendor
     * list.
     */
    override fun getVendorCount(): Int = partnerList.boolPartners.size

    /**
     * Null until boolPartnerConsent has been set, for example before the first updateConsent that
     * carries partner state.
     */
    fun buildConfig() = if (settings.boolPartnerConsent.isSet()) {
        PartnerListState(settings.boolPartnerConsent.get())
    } else {
        null
    }

    /**
     * True only when the init subscription last wrote 1; any other stored value reads as false.
     */
    fun isEnabled(): Boolean = settings.gdprApplies.get() == 1

    fun buildTcfData(): VendorListStateInfo? {
        val stateVersion = settings.vendorListStateInfoVersion.get()
        val stateSpec = settings.vendorListStateInfoSpecification.get()
        val stateInfoPurposes = settings.purposes
        val stateInfoLegPurposes = settings.legIntPurposes
        val stateInfoVendors = settings.vendors
        val stateInfoLegVendors = settings.legIntVendors

        // A version of -1 counts as absent, as in getConsentFlow's filters; the specification
        // version is not checked and is passed on as stored.
        return if (
            stateVersion != -1 &&
            stateInfoPurposes.isSet() &&
            stateInfoLegPurposes.isSet() &&
            stateInfoVendors.isSet() &&
            stateInfoLegVendors.isSet()
        ) {
            VendorListStateInfo(
                specificationVersion = stateSpec,
                version = stateVersion,
                purposes = stateInfoPurposes.get(),
                legIntPurposes = stateInfoLegPurposes.get(),
                vendors = stateInfoVendors.get(),
                legIntVendors = stateInfoLegVendors.get()
            )
        } else {
            null
        }
    }

    /**
     * Either part may be null, independently of the other.
     */
    fun getConsentInfo() = GdprConsentStateInfo(buildTcfData(), buildConfig())

    fun getState(): ConsentState = super.consentState

    /** The vendor list the consent screens show: stored, refreshed if outdated, else the embedded one. */
    fun loadVendorList(): Single<GdprConfig> = cmpState.getVendorList(fireRequest = true, useEmbedded = true)

    /** The number of IAB vendors the vendor list names. */
    suspend fun getVendorsCount(): Int = loadVendorList().await().vendors.size

    /**
     * The ads page's "accept": every purpose, legitimate interest, vendor and bool partner
     * consented and stored as accepted with its TCF strings once the vendor list is loaded
     * ([ConsentDispatcher]'s kind 0).
     */
    fun applyAcceptForAllPurposesAndFeatures(state: ConsentState): Completable =
        loadVendorList()
            .doOnSuccess { config -> ConsentDispatcher(this, 0)(config) }
            .ignoreElement()

    /**
     * Stamps wall-clock milliseconds, so the value moves with changes to the device clock.
     */
    fun notifyConsentModified() {
        ConsentLogger.log(Level.FINE) { "$logTag notifyConsentModifyAction" }
        settings.lastModifiedTimestamp.set(System.currentTimeMillis())
    }

    /**
     * Writes fixed CMP SDK ID, SDK version and policy version numbers, then each bitset as a bit
     * string under the IAB TCF keys; updateConsent calls it only when both a vendor list and state
     * info are given.
     */
    fun writeTcfStrings(x: VendorListStateInfo) {
        settings.setIntValue(350, "IABTCF_CmpSdkID")
        settings.setIntValue(340, "IABTCF_CmpSdkVersion")
        settings.setIntValue(5, "IABTCF_PolicyVersion")
        settings.setStringValue("IABTCF_VendorConsents", x.vendors.toBitString())
        settings.setStringValue("IABTCF_VendorLegitimateInterests", x.legIntVendors.toBitString())
        settings.setStringValue("IABTCF_PurposeConsents", x.purposes.toBitString())
        settings.setStringValue("IABTCF_PurposeLegitimateInterests", x.legIntPurposes.toBitString())
    }

    /**
     * The key and value are logged at INFO before they are stored.
     */
    fun saveValue(key: String, value: String) {
        ConsentLogger.log(Level.INFO) { "$logTag Save $key -> $value" }
        settings.setNonBlankString(key, value)
    }

    fun updateConsent(
        state: ConsentState,
        gdprConfig: GdprConfig? = null,
        latViewModel: VendorListStateInfo? = null,
        partnerConsentState: PartnerListState? = null,
    ) {
        with(settings) {
            // Without latViewModel, the stored bitsets and both version numbers keep their earlier
            // values.
            latViewModel?.let {
                purposes.set(it.purposes.copy())
                legIntPurposes.set(it.legIntPurposes.copy())
                vendors.set(it.vendors.copy())
                legIntVendors.set(it.legIntVendors.copy())
                vendorListStateInfoSpecification.set(it.specificationVersion)
                vendorListStateInfoVersion.set(it.version)
            }

            // Only a non-null boolPartnersConsent overwrites the stored map; otherwise it stays as
            // it was.
            partnerConsentState?.boolPartnersConsent?.let { partnerMap ->
                boolPartnerConsent.set(partnerMap)
            }

            if (null != gdprConfig && null != latViewModel) {
                // IAB partners whose vendorId is missing from gdprConfig.vendors get no entry.
                // Entries are keyed by partner name, so a repeated name keeps the last result.
                // Example: vendor 5 with its consent bit set and no legitimate interest purposes
                // maps to true.
                val newMap = partnerList.iabPartners.mapNotNull { partner ->
                    gdprConfig.vendors.firstOrNull { it.id == partner.vendorId }?.let { vendor ->
                        val hasConsent = latViewModel.vendors.get(partner.vendorId)
                        val hasLegInt = latViewModel.legIntVendors.get(partner.vendorId)
                        // Consent is required; vendors without legitimate interest purposes count as allowed
                        partner.name to when {
                            !hasConsent -> false
                            vendor.legIntPurposes.size == 0 -> true
                            else -> hasLegInt
                        }
                    }
                }.toMap()

                // Replaces the whole map, so partners dropped above also lose any value stored for
                // them earlier.
                iabPartnerConsent.set(newMap)

                writeTcfStrings(latViewModel)
            }

            // Runs last, after everything the new state describes has been written, and it runs
            // even when every optional argument is null.
            setConsentState(state)
        }
    }

    /**
     * Reads the state, then the info, both from current storage; getConsentFlow defers this call
     * through fromCallable until subscription.
     */
    private fun createStateConsentPair(self: GdprConsent): Pair<ConsentState, GdprConsentStateInfo> {
        val state = self.getState()

        val info = self.getConsentInfo()

        return state to info
    }

    /**
     * Drops the -1 value from the vendor list version stream before versions are compared.
     */
    object NotMinusOneFilter : Function1<Int, Boolean> {
        override fun invoke(it: Int): Boolean = it != -1
    }

    /**
     * Applies the same -1 test to the stored state info version stream.
     */
    object NotMinusOneFilterAlt : Function1<Int, Boolean> {
        override fun invoke(p1: Int): Boolean = p1 != -1
    }

    /**
     * Combiner for getConsentFlow; only a true result lets the pending flow emit.
     */
    object VersionsEqualCheck : Function2<Int, Int, Boolean> {
        override fun invoke(p1: Int, p2: Int): Boolean {
            return p1 == p2
        }
    }

    /**
     * The outcome of buildVendorMap's emptiness checks; each error value maps to its own code.
     */
    private enum class KeyValidation {
        NO_ERROR, ERROR_BOTH_EMPTY, ERROR_EMPTY_KEY, ERROR_EMPTY_VENDOR
    }

}
