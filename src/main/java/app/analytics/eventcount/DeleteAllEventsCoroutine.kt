/*
 * Wipes every stored event count through the repository's DAO in one call.
 */
package app.analytics.eventcount

internal class DeleteAllEventsCoroutine(
    private val repository: EventCountRepositoryImpl
) {

    suspend operator fun invoke() {
        repository.dao.clearAll()
    }
}
