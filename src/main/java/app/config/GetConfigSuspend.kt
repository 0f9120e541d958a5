/*
 * Decrypts the stored "config" preference, using an empty string when it is absent, and parses it
 * once initJob completes.
 */
package app.config

import config.ConfigDto
import crypto.AesCipherUtil

/**
 * Reads the saved encrypted config and deserializes it.
 */
internal suspend fun ConfigSettings.getConfig(): ConfigDto? {
    val sharedValue = prefs.getString("config", "") ?: ""
    return initJob.await().fromJson(AesCipherUtil.decrypt(sharedValue), ConfigDto::class.java)
}
