/*
 * Debounced search: waits 300 ms, sets row visibility by case-insensitive name match off the main
 * thread, then refreshes the visible items on Main.
 */
package consent.partners

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Search partner by partial match with [query].
 */
internal suspend fun PartnersViewModel.searchPartners(query: String) {
    // Cancelling the job during this delay drops the search before any item changes.
    delay(300L)
    withContext(Dispatchers.Default) {
        // A blank query shows every partner row.
        val isSearchEmpty = query.isBlank()
        itemList.forEach {
            if (it is PartnerItem) {
                it.isVisible = isSearchEmpty || it.name.contains(query, ignoreCase = true)
            }
        }
    }

    withContext(Dispatchers.Main) {
        updateVisibleItems()
    }
}
