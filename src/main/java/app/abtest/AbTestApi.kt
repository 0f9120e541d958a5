/*
 * Declares the A/B test contract: observable group maps and waterfall, synchronous group lookup,
 * manual group assignment and a signal for config updates.
 */
package app.abtest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import state.AbTestState

interface AbTestApi {
    val state: AbTestState
    val configUpdates: SharedFlow<Unit>

    fun getAbGroups(): Flow<Map<String, String>>
    fun getAbTestGroup(testName: String): String?
    fun getWaterfall(): Flow<String>
    fun applyAbGroup(testName: String, groupName: String)
}
