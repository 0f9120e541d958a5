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

    /**
     * The getter builds a new property on each access; the key carries the storage prefix.
     */
    override val state: PreferenceProperty<ConsentState>
        get() = storageContext.preferences.getObject(
            storageContext.buildKey("state"),
            defaultState,
            serializer
        )

    /**
     * Reads 0 when the value has never been written.
     */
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

    /**
     * A missing key reads as an empty map; the key is prefixed the same way as the state key.
     */
    fun jsonProperty(
        key: String,
        gson: Gson,
        typeToken: TypeToken<Map<String, Any?>>
    ): PreferenceProperty<Map<String, Any?>> {
        return storageContext.preferences.getObject<Map<String, Any?>>(
            storageContext.buildKey(key),
            emptyMap(),
            GsonMapSerializer(gson, typeToken)
        )
    }
}
