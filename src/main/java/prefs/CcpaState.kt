/*
 * Each current() call reads the stored string afresh into a Ccpa; the extension at the end builds
 * the reader from Preferences.
 */
package prefs

/**
 * The CCPA (US privacy) state as the ad networks' bid requests send it: the consent module keeps the
 * IAB US privacy string in the app's preferences (privacy.consent.SharedPrefsConsentSettings).
 */
internal class CcpaState(private val preferences: Preferences) {

    /** The state now; read again on each call, as the user may change it between requests. */
    fun current(): Ccpa = Ccpa(preferences.sharedPreferences.getString("IABUSPrivacy_String", null))

    /**
     * ccpaString is null while the key is absent.
     */
    data class Ccpa(val ccpaString: String?)
}

internal fun Preferences.ccpaState(): CcpaState = CcpaState(this)
