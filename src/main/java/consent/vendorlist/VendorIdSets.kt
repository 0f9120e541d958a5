/*
 * Holds the fixed TCF id sets used by consent code, plus helpers that pick vendor ids from a
 * vendor list. The sets are built once from literal values when the object is first used. The
 * vendor filters test special purposes against legIntPurposeIds. They return LinkedHashSets, which
 * keep input order and drop repeated vendor ids.
 */
package consent.vendorlist

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import java.util.LinkedHashSet
import vendorlistmodel.VendorData

object VendorIdSets {
    val allPurposeIds: Set<Int> = allPurposeIds()
    val purposeIds: Set<Int> = purposeIds()
    val specialPurposeIds: Set<Int> = specialPurposeIds()
    val legIntPurposeIds: Set<Int> = legIntPurposeIds()
    val consentPurposeIds: Set<Int> = consentPurposeIds()

    /** The purposes that must all be consented before the bool and AGAP partners default to granted. */
    val requiredPurposeIds: Set<Int> get() = consentPurposeIds

    /** The purposes that may rest on legitimate interest (the ad preferences' name). */
    val legitimateInterestPurposeIds: Set<Int> get() = legIntPurposeIds

    /** The TCF features the ad preferences list, and the special features (geolocation, device scan). */
    val featureIds: Set<Int> = setOf(1, 2, 3)
    val specialFeatureIds: Set<Int> = setOf(1, 2)

    /**
     * A vendor qualifies only when it has no purposes and has a special purpose whose id is in
     * legIntPurposeIds: purposes [] with special purpose 2 is included, but with only 7 it is not.
     */
    fun vendorIdsWithSpecialPurposes(vendors: List<VendorData>): LinkedHashSet<Int> {
        return vendors.asSequence()
            .filter {
                it.purposes.isEmpty() &&
                        it.specialPurposes.isNotEmpty() &&
                        it.specialPurposes.any { spId -> legIntPurposeIds.contains(spId.id) }
            }
            .map { vendor -> vendor.id }
            .toCollection(LinkedHashSet())
    }

    /**
     * Because && binds tighter than ||, any vendor with a purpose qualifies, for example purposes
     * [4]; a vendor without purposes needs a special purpose id from 1 to 3.
     */
    fun vendorIdsNeedingConsent(vendors: List<VendorData>): LinkedHashSet<Int> {
        return vendors.asSequence()
            .filter {
                it.purposes.isNotEmpty() ||
                        it.specialPurposes.isNotEmpty() &&
                        it.specialPurposes.any { spId -> legIntPurposeIds.contains(spId.id) }
            }
            .map { vendor -> vendor.id }
            .toCollection(LinkedHashSet())
    }

    fun vendorIdsWithLegIntPurposes(vendors: List<VendorData>): LinkedHashSet<Int> {
        return vendors.asSequence()
            .filter { vendor -> vendor.legIntPurposes.isNotEmpty() }
            .map { vendor -> vendor.id }
            .toCollection(LinkedHashSet())
    }

    /**
     * Gives 0 for an empty list; ids 1, 4 and 2 give 4.
     */
    fun maxPurposeId(purposes: List<PurposeData>): Int {
        return purposes.maxOfOrNull { it.id } ?: 0
    }

    private fun allPurposeIds(): Set<Int> {
        return setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
    }

    fun maxVendorId(vendors: List<VendorData>): Int {
        return vendors.maxOfOrNull { it.id } ?: 0
    }

    private fun purposeIds(): Set<Int> {
        return setOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)
    }

    private fun specialPurposeIds(): Set<Int> {
        return setOf(2, 7, 8, 9, 10, 11)
    }

    private fun legIntPurposeIds(): Set<Int> {
        return setOf(1, 2, 3)
    }

    /**
     * Holds the same values as legIntPurposeIds, so requiredPurposeIds and
     * legitimateInterestPurposeIds are equal sets.
     */
    private fun consentPurposeIds(): Set<Int> {
        return setOf(1, 2, 3)
    }
}
