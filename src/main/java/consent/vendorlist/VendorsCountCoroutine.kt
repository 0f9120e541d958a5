package consent.vendorlist

/**
 * Suspends until the repository's count relay completes, then returns that value.
 */
internal suspend fun countVendors(provider: VendorListRepository): Int {
    return provider.vendorListCountRelay.await()
}
