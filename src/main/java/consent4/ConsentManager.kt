/*
 * Keeps process-wide consent signals and wipes cached ad data when consent exists but is not
 * enabled.
 */
package consent4

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.DtbSharedPreferences
import java.io.File

object ConsentManager {
    val consent = ConsentState()

    var consentOverride: Boolean? = null

    val gdprKeys = setOf(
        "IABTCF_TCString",
        "IABTCF_gdprApplies",
    )

    val observer = ConsentObserver(this)

    var initialized = false

    fun hasConsent(): Boolean {
        return consentOverride == true || consent.stored == true || consent.flag
    }

    fun isAllowed(): Boolean {
        return !hasConsent() || consent.enabled
    }

    fun clearConfig() {
        // Example: override true with enabled false makes isAllowed false, so shared storage and
        // config/aps_mobile_client_config.json under filesDir are deleted; with no consent signal
        // at all, both are left alone.
        if (!isAllowed()) {
            DtbSharedPreferences.clearStorage()

            // Nothing on disk is touched when no context is registered.
            AdRegistration.getContext()?.filesDir?.let { appContext ->
                val configFile = File(appContext.absolutePath + "/config/aps_mobile_client_config.json")
                if (configFile.exists()) {
                    configFile.delete()
                }
            }
        }
    }
}
