/*
 * Holds one sync action built at construction, so every change goes through the same storage
 * holder.
 */
package tracking

import abtest.storage.AbTestStorage
import app.abtest.analytics.AbGroupSyncAction
import app.abtest.analytics.GroupStorageHolder

/**
 * Follows the active A/B groups: each change sends an "ab_group" event for every new or changed
 * group and adds the groups to the stored history (AbGroupSyncAction).
 */
internal class AbGroupsTracker(storage: AbTestStorage) {
    private val syncAction = AbGroupSyncAction(GroupStorageHolder(storage))

    /**
     * A suspend function: the caller waits until the action returns and gets its result.
     */
    suspend fun onAbGroupsChanged(groups: Map<String, String>) = syncAction(groups)
}
