/*
 * Parses a received config, stores it encrypted when it differs from the saved one, and publishes
 * it on configUpdates. The input is first tried as ciphertext, then as plain JSON that gets
 * encrypted, so both cases are compared with the stored ciphertext; input that parses neither way
 * goes to block and yields NoChange.
 */
package app.config

import android.util.Base64
import config.ConfigDto
import config4.ConfigModuleDescriptor
import crypto.AesCipherUtil
import java.util.logging.Level

/**
 * Parses the received config, encrypted or not, and saves it encrypted when it differs
 * from the saved one.
 */
internal suspend fun ConfigSettings.saveConfig(
    raw: String,
    block: (Throwable) -> Unit,
    b: Boolean,
    fetchedEtag: String?,
): ConfigUpdateResult {
    val old = raw
    var sharedValue = old
    val encrypted = b
    val config = try {
        try {
            initJob.await().fromJson(AesCipherUtil.decrypt(old), ConfigDto::class.java)
        } catch (e: Throwable) {
            // Not decryptable: parse it as plain JSON and encrypt it with the first 16 bytes of the saved config
            // (a new key while none is saved)
            val key = Base64
                .decode(prefs.getString("config", "") ?: "", Base64.DEFAULT)
                .let { if (it.size >= 16) it.copyOfRange(0, 16) else AesCipherUtil.newKey() }
            sharedValue = AesCipherUtil.encrypt(old, key)
            val plain = initJob.await().fromJson(old, ConfigDto::class.java)
            ConfigModuleDescriptor.CONFIG.log(Level.FINE) { "Unencrypted config received" }
            plain
        }
    } catch (e: Throwable) {
        block(e)
        ConfigModuleDescriptor.CONFIG.log(Level.SEVERE) { "Error on config parsing, config will be skipped: ${e.message}" }
        return ConfigUpdateResult.NoChange
    }

    // Held across the read, the compare and the write, so concurrent saves cannot interleave
    // between checking the stored value and committing the new one.
    mutex.lock(null)
    try {
        val old2 = prefs.getString("config", "") ?: ""
        return if (sharedValue != old2) {
            // The config is written only when b is set or nothing is stored yet; for example, a
            // plain config received with b false over an existing one is published and reported as
            // changed, but not saved.
            if (encrypted || old2.isEmpty()) {
                val edit = prefs.edit()
                if (fetchedEtag != null) {
                    edit.putString("config_etag", fetchedEtag)
                }
                edit.putString("config", sharedValue)
                edit.commit()
                ConfigModuleDescriptor.CONFIG.log(Level.FINE) { "config saved" }
            }
            configUpdates.tryEmit(config)
            ConfigUpdateResult.Success(true, config)
        } else {
            ConfigUpdateResult.Success(false, config)
        }
    } finally {
        mutex.unlock(null)
    }
}
