/*
 * Builds a VendorListStateInfo from a GdprConfig by turning id sets into bit sets. Purpose sets
 * are sized by the highest purpose id and vendor sets by the highest vendor id. Each include flag
 * decides whether its set is filled or left empty, and allowFlexible decides which vendor ids fill
 * the vendors set.
 */
package consent.vendorlist

import app.consent3.ConsentLogger
import bitset.BitSetImpl

object VendorListStateFactory {

    fun createStateInfo(
        data: GdprConfig,
        includePurposes: Boolean,
        includeLegleIntPurposes: Boolean,
        allowFlexible: Boolean,
        includeLegleIntVendors: Boolean
    ): VendorListStateInfo {

        val maxPurposeId: Int = VendorIdSets.maxPurposeId(data.purposes)
        val maxVendorId: Int = VendorIdSets.maxVendorId(data.vendors)

        // The vendors set is passed selectAll true, so it is filled whatever the flags say.
        return VendorListStateInfo.create(
            specificationVersion = data.specificationVersion,
            version = data.version,
            purposes = createBitSet(maxPurposeId, includePurposes, VendorIdSets.consentPurposeIds),
            legIntPurposes = createBitSet(maxPurposeId, includeLegleIntPurposes, VendorIdSets.legIntPurposeIds),
            vendors = createBitSet(maxVendorId, true,
                if (allowFlexible) VendorIdSets.vendorIdsNeedingConsent(data.vendors)
                else VendorIdSets.vendorIdsWithSpecialPurposes(data.vendors)
            ),
            legIntVendors = createBitSet(maxVendorId, includeLegleIntVendors, VendorIdSets.vendorIdsWithLegIntPurposes(data.vendors)),
        )
    }

    /**
     * When [selectAll] is set, selects the given [ids], or every id from 1 to [maxValue] if [ids] is null.
     */
    fun createBitSet(maxValue: Int, selectAll: Boolean, ids: Set<Number>?) = BitSetImpl(maxValue).apply {
        if (selectAll) {
            if (ids == null) {
                // Ids run from 1, so this loop never sets bit 0.
                for (i in 1..maxValue) setBit(i, true)
            } else {
                ids.forEach { id ->
                    val intId = id.toInt()
                    // An id above maxValue is only logged and is still passed to setBit.
                    if (intId > maxValue) {
                        ConsentLogger.w("Can't create EasyBitSet with id=$intId selected, maxId=$maxValue")
                    }
                    setBit(intId, true)
                }
            }
        }
    }

}
