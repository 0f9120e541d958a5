/*
 * Holds a vendor list's specification version and version with four read-only bit sets: purposes,
 * legitimate-interest purposes, vendors and legitimate-interest vendors. create takes the same
 * arguments as the constructor, in the same order.
 */
package consent.vendorlist

import bitset.ReadableBitSet

data class VendorListStateInfo constructor(
    val specificationVersion: Int,
    val version: Int,
    val purposes: ReadableBitSet,
    val legIntPurposes: ReadableBitSet,
    val vendors: ReadableBitSet,
    val legIntVendors: ReadableBitSet
) {

    companion object {

        fun create(
            specificationVersion: Int,
            version: Int,
            purposes: ReadableBitSet,
            legIntPurposes: ReadableBitSet,
            vendors: ReadableBitSet,
            legIntVendors: ReadableBitSet
        ) = VendorListStateInfo(
            specificationVersion,
            version,
            purposes,
            legIntPurposes,
            vendors,
            legIntVendors
        )
    }
}
