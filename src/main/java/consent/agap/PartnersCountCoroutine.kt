/*
 * Suspends until the provider's partner count is completed, then returns it.
 */
package consent.agap

suspend fun AgapListProvider.getPartnersCount() = partnersCount.await()
