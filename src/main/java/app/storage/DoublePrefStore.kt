package app.storage

import android.content.SharedPreferences

/**
 * Keeps a nullable double in preferences as its raw long bits; a missing key means null.
 */
internal class DoublePrefStore(
    private val prefs: SharedPreferences,
    private val key: String
) : Preference<Double?> {

    override fun get(): Double? =
        if (prefs.contains(key)) {
            // Stored as raw long bits so the exact double, NaN payloads included, round-trips; the
            // 0L default is never returned because contains() was checked first.
            java.lang.Double.longBitsToDouble(prefs.getLong(key, 0L))
        } else {
            null
        }

    override fun set(value: Double?) {
        prefs.edit().apply {
            // Null removes the key rather than storing a value, so get() reports null again;
            // commit() writes synchronously before returning.
            if (value == null) remove(key) else putLong(key, java.lang.Double.doubleToRawLongBits(value))
        }.commit()
    }
}
