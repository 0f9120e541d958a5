/*
 * Copies consent settings from a legacy preferences store into the typed stores held by
 * consentRepository, converting the old codes into the current enums. moveSettings reads each
 * legacy key only when it is present. A missing key leaves the matching store untouched rather
 * than writing a default into it. Each stored date is copied into both the first and the last
 * modified timestamp. Afterwards, two IAB keys are removed from the default shared preferences and
 * the sync flag is set.
 */
package app.consent6

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import app.consent7.ConsentState
import app.migration2.SettingsMigration
import consent.storage.ConsentStorageHolder
import app.consent3.ConsentLogger
import gdprconsent.ConsentState as GdprConsentState
import privacy.consent.ConsentStatus
import applies.Region
import applies.VendorListSource

internal class LegacyConsentMigrator(
    context: Context,
    val consentRepository: ConsentStorageHolder
) : SettingsMigration(context, ConsentLogger.CONSENT_MODULE) {

    /**
     * This is kept as a property because the constructor's context parameter is not stored
     * otherwise. It is used to look up the default preferences.
     */
    val appContext: Context = context

    override val prefsName: String = "com.lorrafen.consent.CONSENT_SETTINGS"

    override fun moveSettings(globalPrefs: SharedPreferences) {
        // The app's default preferences are a different store from globalPrefs. They are touched
        // only to delete the old IAB keys at the end.
        val defaultStorage = PreferenceManager.getDefaultSharedPreferences(appContext)

        // Move `gdpr passed`
        val gdprPassed = if (globalPrefs.contains("gdpr_passed")) {
            // getBoolean, getInt, getLong and getString throw ClassCastException if a legacy key
            // holds a value of another type.
            globalPrefs.getBoolean("gdpr_passed", false)
        } else {
            null
        }

        gdprPassed?.let {
            consentRepository.consentStore.initialCheckPassed.set(it)
        }

        // Move `limit_ad_tracking`
        val limitAdTracking = if (globalPrefs.contains("limit_ad_tracking")) {
            globalPrefs.getBoolean("limit_ad_tracking", false)
        } else {
            null
        }

        limitAdTracking?.let {
            consentRepository.latStore.observeLatEnabled().set(it)
        }

        // Move `gdpr_state`
        val gdprState = if (globalPrefs.contains("gdpr_state")) {
            globalPrefs.getInt("gdpr_state", 0)
        } else {
            null
        }

        // Legacy codes map 0 to OTHER, 1 to EU and 2 to US_CA. Any other stored number, for
        // example 7, becomes UNKNOWN.
        gdprState?.let { state ->
            consentRepository.appliesStore.region.set(
                when (state) {
                    0 -> Region.OTHER
                    1 -> Region.EU
                    2 -> Region.US_CA
                    else -> Region.UNKNOWN
                }
            )
        }

        // Move `gdpr_detection`
        val detectionExists = if (globalPrefs.contains("gdpr_detection")) {
            globalPrefs.getString("gdpr_detection", null)
        } else {
            null
        }

        // Only the exact string no_response maps to MANUAL, and every other stored string maps to
        // SERVER.
        detectionExists?.let { detectionraw ->
            val detection = when (detectionraw) {
                "no_response" -> VendorListSource.MANUAL
                else -> VendorListSource.SERVER
            }

            consentRepository.appliesStore.regionSource.set(detection)
        }

        val easyState = if (globalPrefs.contains("consent_easy_state")) {
            globalPrefs.getInt("consent_easy_state", 0)
        } else {
            null
        }
        // Only 1 counts as ACCEPTED; 0 or any other stored value becomes UNKNOWN.
        easyState?.let { state ->
            consentRepository.easyConsentStore.state.set(
                if (state == 1) ConsentState.ACCEPTED else ConsentState.UNKNOWN
            )
        }

        // Move `consent_easy_date`
        val easyDate = if (globalPrefs.contains("consent_easy_date")) {
            globalPrefs.getLong("consent_easy_date", 0L)
        } else {
            null
        }

        easyDate?.let { date ->
            consentRepository.easyConsentStore.firstModifiedTimestamp.set(date)
            consentRepository.easyConsentStore.lastModifiedTimestamp.set(date)
        }

        // Move `ccpa` state
        val ccpaState = if (globalPrefs.contains("do_not_sell_option")) {
            globalPrefs.getBoolean("do_not_sell_option", false)
        } else {
            null
        }

        // The old flag records do-not-sell, so the mapping is inverted: true becomes REJECTED and
        // false becomes ACCEPTED.
        ccpaState?.let { state ->
            consentRepository.ccpaConsentStore.state.set(
                if (state) ConsentStatus.REJECTED else ConsentStatus.ACCEPTED
            )
        }

        // Move `ccpa_date`
        val ccpaDate = if (globalPrefs.contains("ccpa_date")) {
            globalPrefs.getLong("ccpa_date", 0L)
        } else {
            null
        }

        ccpaDate?.let { date ->
            consentRepository.ccpaConsentStore.firstModifiedTimestamp.set(date)
            consentRepository.ccpaConsentStore.lastModifiedTimestamp.set(date)
        }

        // Move gdpr `consent_ads_state`
        val gdprConsentDetectionState = if (globalPrefs.contains("consent_ads_state")) {
            globalPrefs.getInt("consent_ads_state", 0)
        } else {
            null
        }

        // Here -1 maps to REJECTED and 1 maps to ACCEPTED, while 0 and any other value become
        // UNKNOWN.
        gdprConsentDetectionState?.let { state ->
            consentRepository.gdprConsentStore.state.set(
                when (state) {
                    -1 -> GdprConsentState.REJECTED
                    1 -> GdprConsentState.ACCEPTED
                    else -> GdprConsentState.UNKNOWN
                }
            )
        }

        // Move gdpr `consent_ads_date`
        val gdprDate = if (globalPrefs.contains("consent_ads_date")) {
            globalPrefs.getLong("consent_ads_date", 0L)
        } else {
            null
        }

        gdprDate?.let { date ->
            consentRepository.gdprConsentStore.firstModifiedTimestamp.set(date)
            consentRepository.gdprConsentStore.lastModifiedTimestamp.set(date)
        }

        // The removal runs after all copies are done, and edit applies the change asynchronously
        // by default.
        defaultStorage.edit {
            remove("IABConsent_SubjectToGDPR")
            remove("IABConsent_ConsentString")
        }

        // This flag is set last, once every key that was present has been copied.
        consentRepository.syncStore.preference().set(true)
    }
}
