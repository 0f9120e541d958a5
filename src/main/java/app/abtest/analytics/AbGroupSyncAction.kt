/*
 * Compares incoming A/B test groups with the map last saved under all_ab_groups, sends an ab_group
 * event for each test whose group differs, then saves the merged map.
 */
package app.abtest.analytics

import app.abtest2.AbTestLog
import com.lorrafen.analytics.event.AnalyticsEvent.AnalyticsEventBuilder
import com.lorrafen.analytics.event.builder.send

internal class AbGroupSyncAction(private val holder: GroupStorageHolder) {

    suspend operator fun invoke(groups: Map<String, String>) {
        val AbTestStorage = holder.storage
        val oldGroupsString =
            AbTestStorage.prefs.getString("all_ab_groups", "{}") ?: "{}"
        val oldGroups = AbTestStorage.codec.decodeFromString<Map<String, String>>(oldGroupsString)
        groups.entries.forEach { newGroup ->
            val key = newGroup.key
            val value = newGroup.value
            // A test missing from the saved map counts as changed, because its old value is null.
            if (value != oldGroups[key]) {
                val oldValue = oldGroups[key]
                AbTestLog.info { "Group changed in $key: $oldValue->$value" }
                AnalyticsEventBuilder("ab_group")
                    .apply {
                        withParameter(key, "test")
                        withParameter(value, "group")
                    }
                    .build()
                    .send()
            }
        }
        // Entries on the right win, so new groups replace old ones, and saved tests absent from
        // the input are kept.
        val newGroups = oldGroups + groups
        AbTestStorage.save("all_ab_groups", newGroups, true)
    }
}
