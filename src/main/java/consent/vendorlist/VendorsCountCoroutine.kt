package consent.vendorlist

import kotlinx.coroutines.rx2.awaitFirst

/**
 * Suspends until the repository's count relay has a value, then returns it.
 */
internal suspend fun countVendors(provider: VendorListRepository): Int {
    return provider.vendorListCountRelay.awaitFirst()
}
