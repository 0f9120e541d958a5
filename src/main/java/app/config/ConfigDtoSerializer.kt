/*
 * Stores a ConfigDto in preferences as JSON passed through AesCipherUtil, and reads it back the
 * reverse way.
 */
package app.config

import android.content.SharedPreferences
import com.google.gson.Gson
import config.ConfigDto
import crypto.AesCipherUtil
import sharedprefs.PreferenceCodec

/**
 * Reads and writes the saved config: encrypted JSON of a ConfigDto.
 */
internal class ConfigDtoSerializer : PreferenceCodec<ConfigDto> {
    private val gson = Gson()

    override fun read(key: String, defaultValue: ConfigDto?, preferences: SharedPreferences): ConfigDto? {
        // A missing key reads as the empty string rather than null, so decrypt always receives a
        // String.
        val saved = preferences.getString(key, "") ?: ""
        // When Gson yields null, the caller's defaultValue is returned instead.
        return gson.fromJson(AesCipherUtil.decrypt(saved), ConfigDto::class.java) ?: defaultValue
    }

    override fun write(key: String, value: ConfigDto?, editor: SharedPreferences.Editor) {
        // A null value writes null, which SharedPreferences treats as removing the key; otherwise
        // the JSON is encrypted before it is stored.
        editor.putString(key, value?.let { AesCipherUtil.encrypt(gson.toJson(it), AesCipherUtil.newKey()) })
    }
}
