/*
 * Stores A/B test group maps as JSON strings in shared preferences and exposes them as flows of
 * decoded maps. It keeps two keys: the active groups, written by save(map), and the history read
 * by observeAllGroups. Each read goes through a preference wrapper that turns a key into a flow of
 * strings, and the shared codec decodes each string on the default dispatcher.
 */
package abtest.storage

import android.content.Context
import androidx.core.content.edit
import codec.AbTestCodec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import app.storage2.getPreferences
import coroutine.scope.CoroutineScopes
import sharedprefs.PreferenceFactory

internal class AbTestStorage(context: Context) {

    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default

    val prefs = context.getPreferences("com.lorrafen.ads.SETTINGS")
    private val prefStore = PreferenceFactory(prefs, CoroutineScopes.ioScope)

    val codec = AbTestCodec()

    /**
     * Falls back to DEFAULT while KEY is unset, and emits a decoded map each time the wrapper's
     * flow emits a string for KEY.
     */
    fun observeGroups(): Flow<Map<String, String>> =
        prefStore.preference(KEY, DEFAULT)
            .asFlow()
            .map(codec::decode)
            .flowOn(defaultDispatcher)

    /** The history of every group seen (AbGroupSyncAction adds to it), "{}" while none is saved. */
    fun observeAllGroups(): Flow<Map<String, String>> =
        prefStore.preference(ALL_KEY, DEFAULT)
            .asFlow()
            .map(codec::decode)
            .flowOn(defaultDispatcher)

    /** Stores the active groups, the value [observeGroups] emits. */
    fun save(map: Map<String, String>) = save(KEY, map, false)

    /**
     * Only debug mode removes the key for an empty map; otherwise the empty map is written as
     * JSON, and observers read that stored value instead of DEFAULT.
     */
    fun save(key: String, map: Map<String, String>, isDebugMode: Boolean) {
        prefs.edit {
            if (map.isEmpty() && isDebugMode) {
                remove(key)
            } else {
                // Writes with codec.gson and reads with codec.decode, so these two must keep
                // agreeing on the stored format.
                putString(key, codec.gson.toJson(map))
            }
        }
    }

    private companion object {
        const val KEY = "current_ab_groups"
        const val ALL_KEY = "all_ab_groups"
        const val DEFAULT = "{}"
    }
}
