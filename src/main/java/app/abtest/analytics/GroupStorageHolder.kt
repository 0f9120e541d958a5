/*
 * Wraps an AbTestStorage so that AbGroupSyncAction can read and save the stored groups.
 */
package app.abtest.analytics

import abtest.storage.AbTestStorage

internal class GroupStorageHolder(val storage: AbTestStorage)
