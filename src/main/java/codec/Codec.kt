/*
 * Interface exposing one serializer that handles values of any type.
 */
package codec

import preferences.PreferenceStore

/**
 * What [prefs.PrefsValueAdapter] stores values through: its [serializer] turns a value into the stored
 * string and back. Nothing in the tree makes one.
 */
interface Codec {
    val serializer: PreferenceStore.PreferenceSerializer<Any>
}
