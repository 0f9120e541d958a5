package app.consent4

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.PreferenceStore

class GsonMapSerializer(
    val gson: Gson,
    val typeToken: TypeToken<Map<String, Any?>>
) : PreferenceStore.PreferenceSerializer<Map<String, Any?>> {

    /**
     * Uses the token's full generic type so Gson rebuilds a Map rather than a raw object.
     */
    override fun deserialize(serialized: String): Map<String, Any?> {
        return gson.fromJson<Map<String, Any?>>(serialized, typeToken.type)
    }

    override fun serialize(value: Map<String, Any?>): String {
        return gson.toJson(value, typeToken.type)
    }
}
