/*
 * Passes the group values of a test-to-group map to AbGroupsEventParam, which adds them to later
 * events.
 */
package app.abtest.analytics

internal class AbGroupsValuesCollector(
    private val eventParam: AbGroupsEventParam,
) {

    suspend operator fun invoke(groups: Map<String, String>) {
        eventParam.groups = groups.values
    }
}
