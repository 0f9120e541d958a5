/*
 * Stores a Double as its raw 64-bit pattern in a long entry, because SharedPreferences has no
 * double type.
 */
package sharedprefs

import android.content.SharedPreferences

internal object DoubleCodec : PreferenceCodec<Double> {

    override fun read(key: String, defaultValue: Double?, preferences: SharedPreferences) = when {
        preferences.contains(key) -> Double.fromBits(preferences.getLong(key, 0))
        else -> defaultValue
    }

    override fun write(key: String, value: Double?, editor: SharedPreferences.Editor) {
        when {
            // NaN and infinite values are removed rather than stored, so a later read of the key
            // returns the default.
            value == null || value.isNaN() || value.isInfinite() -> editor.remove(key)
            else -> editor.putLong(key, value.toBits())
        }
    }
}
