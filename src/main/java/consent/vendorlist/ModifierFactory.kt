/*
 * A single source of the vendor list, returned as a Single of the parsed config.
 */
package consent.vendorlist

import io.reactivex.Single

/**
 * Serves the vendor list: VendorListRepository refreshes it when outdated and falls back to the
 * stored or embedded list.
 */
internal interface ModifierFactory {
    /**
     * All flags default to off and the timeout to null, so a bare call relies on the
     * implementation's own behaviour.
     */
    fun getVendorList(
        fireRequest: Boolean = false,
        useEmbedded: Boolean = false,
        timeout: Long? = null,
        optimize: Boolean = false,
    ): Single<GdprConfig>
}
