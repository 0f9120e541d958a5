/*
 * Converts a map preference to and from JSON with Gson, passing the TypeToken's type in both
 * directions so generic key and value types survive deserialization.
 */
package app.consent4

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.PreferenceStore

class GsonMapSerializer<T : Map<*, *>>(
    val gson: Gson,
    val typeToken: TypeToken<T>
) : PreferenceStore.PreferenceSerializer<T> {

    override fun deserialize(serialized: String): T {
        return gson.fromJson<T>(serialized, typeToken.type)
    }

    override fun serialize(value: T): String {
        return gson.toJson(value, typeToken.type)
    }
}
