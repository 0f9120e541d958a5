/*
 * Declares how VendorListData is loaded; each flag has a default, so a plain call needs no
 * arguments.
 */
package consent.vendorlist

import gy.s_2

interface VendorListSource2 {
    /**
     * Loads the vendor list.
     */
    fun fetchVendorList(
        forceRemote: Boolean = false,
        useEmbedded: Boolean = false,
        cacheTimestamp: Long? = null,
        ignoreCache: Boolean = false,
    ): s_2<VendorListData>
}
