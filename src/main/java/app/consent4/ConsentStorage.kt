/*
 * Backs ConsentSettings with prefixed preferences. Each property getter builds its key with the
 * storage prefix and asks the shared preferences for the property on every access, so the state
 * falls back to defaultState and both timestamps fall back to 0. jsonProperty adds map-valued
 * properties that are stored as JSON through GsonMapSerializer.
 */
package app.consent4

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.PreferenceProperty
import preferences.PreferenceStore
import consent.storage.PrefixedPreferences

abstract class ConsentStorage<ConsentState : ConsentValue>(
    val storageContext: PrefixedPreferences,
    val defaultState: ConsentState,
    val serializer: PreferenceStore.PreferenceSerializer<ConsentState>
) : ConsentSettings<ConsentState> {

    override val state: PreferenceProperty<ConsentState>
        get() = storageContext.preferences.getObject(
            storageContext.buildKey("state"),
            defaultState,
            serializer
        )

    override val firstModifiedTimestamp: PreferenceProperty<Long>
        get() {
            val key = storageContext.buildKey("firstModifiedTimestamp")
            return storageContext.preferences.getLong(key, 0L)
        }

    override val lastModifiedTimestamp: PreferenceProperty<Long>
        get() {
            val key = storageContext.buildKey("lastModifiedTimestamp")
            return storageContext.preferences.getLong(key, 0L)
        }

    fun <T : Map<*, *>> jsonProperty(
        key: String,
        gson: Gson,
        typeToken: TypeToken<T>
    ): PreferenceProperty<T> {
        // An empty LinkedHashMap is the default, cast unchecked to T, so T must accept a
        // LinkedHashMap when nothing is stored yet.
        @Suppress("UNCHECKED_CAST")
        return storageContext.preferences.getObject<T>(
            storageContext.buildKey(key),
            LinkedHashMap<Any?, Any?>() as T,
            GsonMapSerializer(gson, typeToken)
        )
    }
}
