/*
 * Stores values of type T in SharedPreferences as strings made by the codec's serializer and reads
 * them back through its deserializer; a key with no string yields the caller's default.
 */
package prefs

import android.content.SharedPreferences
import codec.Codec
import preference.SharedPreferenceAdapter

class PrefsValueAdapter<T : Any>(@JvmField val codec: Codec) :
    SharedPreferenceAdapter<T> {
    override fun getValue(
        key: String,
        default: T,
        preferences: SharedPreferences
    ): T {
        val serializedValue = preferences.getString(key, null)
        if (serializedValue == null) {
            return default
        } else {
            val value = codec.serializer.deserialize(serializedValue)
            "Deserialized value must not be null from string: ".plus(serializedValue)
            // The cast to T is unchecked because T is erased, so a stored string of another type
            // is not caught here.
            return value as T
        }
    }

    override fun putValue(key: String, value: T, editor: SharedPreferences.Editor) {
        val serializedValue = codec.serializer.serialize(value)
        val message = "Serialized string must not be null from value: $value"
        // A null serialization throws instead of writing, leaving the editor unchanged for this
        // key.
        if (serializedValue == null) {
            throw NullPointerException(message)
        }
        editor.putString(key, serializedValue)
    }
}
