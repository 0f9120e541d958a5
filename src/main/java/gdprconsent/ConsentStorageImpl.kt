/*
 * Stores GDPR consent in two places. Module values go through PrefixedPreferences under prefixed
 * keys. IAB keys go under their raw names through StorageProvider. The consent state is saved by
 * the base class as its integer code. Most property getters build a new PreferenceProperty on each
 * access. gdprApplies and tcString are created once at construction.
 */
package gdprconsent

import ads.partners.PartnerSettings
import bitset.BitSetImpl
import bitset.EasyBitSetAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.consent4.ConsentStorage as BaseConsentSettings
import errors.ErrorReporter
import preferences.PreferenceProperty
import preferences.PreferenceStore.PreferenceSerializer
import preferences.StorageProvider
import consent.storage.PrefixedPreferences
import consent.vendorlist.VendorListSource

class ConsentStorageImpl(
    private val prefs: PrefixedPreferences,
    val preferences: StorageProvider,
    val gson: Gson
) : BaseConsentSettings<ConsentState>(
    prefs,
    ConsentState.UNKNOWN,
    object : PreferenceSerializer<ConsentState> {
        override fun serialize(value: ConsentState) = value.code.toString()
        /**
         * A non-numeric or unknown code falls back to UNKNOWN: "3" gives PARTIAL, "7" or "x" gives
         * UNKNOWN.
         */
        override fun deserialize(value: String) = value.toIntOrNull().let { code ->
            ConsentState.values().find { it.code == code }
        } ?: ConsentState.UNKNOWN
    }
), ConsentStorage, VendorListSource, PartnerSettings {

    // These use raw IAB key names, not prefixed ones, so they share storage with the IAB keys
    // cleared by removeKeysExcept.
    val gdprAppliesPref: PreferenceProperty<Int> = preferences.intPreference("IABTCF_gdprApplies")
    val tcStringPref: PreferenceProperty<String> = preferences.stringPreference("IABTCF_TCString")

    override fun setIntValue(value: Int, key: String) {
        preferences.intPreference(key).set(value)
    }

    override fun setStringValue(key: String, value: String) {
        preferences.stringPreference(key).set(value)
    }

    override fun setNonBlankString(key: String, value: String) {
        // Blank keys are skipped. The value is trimmed, so " abc " is stored as "abc".
        if (key.isBlank()) return
        preferences.stringPreference(key).set(value.trim())
    }

    override fun clearUsPrivacyString() {
        preferences.prefs.edit().apply {
            remove("IABUSPrivacy_String")
        }.apply()
    }

    // Blank keys are skipped. Doubles are stored as floats, losing precision. Unlisted types are
    // stored as their toString text.
    override fun putAll(params: Map<String, Any>) {
        preferences.prefs.edit().apply {
            params.forEach { (k, v) ->
                if (k.isBlank()) {
                    return@forEach
                }
                // Each put is guarded on its own, so one failing entry is reported and the rest
                // are still written.
                runCatching {
                    when (v) {
                        is Int -> putInt(k, v)
                        is Float -> putFloat(k, v)
                        is Double -> putFloat(k, v.toFloat())
                        is Long -> putLong(k, v)
                        is Boolean -> putBoolean(k, v)
                        is String -> putString(k, v)
                        else -> putString(k, v.toString())
                    }
                }.onFailure {
                    // The failure is wrapped with its cause before being reported. commit then
                    // writes all successful puts at once.
                    ErrorReporter.report(Exception("AAM-5131").apply {
                        initCause(it)
                    })
                }
            }
        }.commit()
    }

    // Keys are matched by containment, so any key with "IABGPP_" or "IABTCF_" anywhere in its name
    // is a candidate. The list must be non-null; null throws a NullPointerException.
    override fun removeKeysExcept(keys: List<String>?) {
        val keysToRemove = preferences.prefs.all.filter { entry ->
            entry.key.contains("IABGPP_") || entry.key.contains("IABTCF_")
        }.keys.toList().filterNot { it in keys!! }
        preferences.prefs.edit().apply {
            keysToRemove.forEach { key -> remove(key) }
        }.apply()
    }

    override fun getAdsPartnerListVersion(): PreferenceProperty<Int> =
        prefs.storage.intPreference(prefs.prefixedKey("adsPartnerListVersion"))

    override fun getVendorsCount(): PreferenceProperty<Int> =
        prefs.storage.intPreference(prefs.prefixedKey("vendorsCount"))

    // An unset version reads as -1.
    override fun getVendorListVersion(): PreferenceProperty<Int> =
        prefs.intPropertyOrDefault(-1, "vendorListVersion")

    override fun getVendorListSpecification(): PreferenceProperty<Int> =
        prefs.intPropertyOrDefault(2, "vendorListSpecification")

    override fun getPolicyVersion(): PreferenceProperty<Int> =
        prefs.intPropertyOrDefault(-1, "vendorListPolicyVersion")

    override val vendorListStateInfoVersion: PreferenceProperty<Int> get() =
        prefs.intPropertyOrDefault(-1, "vendorListStateInfoVersion")

    override val vendorListStateInfoSpecification: PreferenceProperty<Int> get() =
        prefs.intPropertyOrDefault(2, "vendorListStateInfoSpecification")

    // The JSON is decoded as a Map<String, Any?> and cast to the Boolean-valued map type; the cast
    // does not check the values.
    override val iabPartnerConsent: PreferenceProperty<Map<String, Boolean>> get() =
        jsonProperty("iabPartnerConsent", gson, object : TypeToken<Map<String, Any?>>() {}) as PreferenceProperty<Map<String, Boolean>>

    override val boolPartnerConsent: PreferenceProperty<Map<String, Boolean>> get() =
        jsonProperty("boolPartnerConsent", gson, object : TypeToken<Map<String, Any?>>() {}) as PreferenceProperty<Map<String, Boolean>>

    override val purposes: PreferenceProperty<BitSetImpl> get() =
        prefs.storage.objectPreference(prefs.prefixedKey("purposes"), BitSetImpl(), EasyBitSetAdapter())

    override val legIntPurposes: PreferenceProperty<BitSetImpl> get() =
        prefs.storage.objectPreference(prefs.prefixedKey("legIntPurposes"), BitSetImpl(), EasyBitSetAdapter())

    override val vendors: PreferenceProperty<BitSetImpl> get() =
        prefs.storage.objectPreference(prefs.prefixedKey("vendors"), BitSetImpl(), EasyBitSetAdapter())

    override val legIntVendors: PreferenceProperty<BitSetImpl> get() =
        prefs.storage.objectPreference(prefs.prefixedKey("legIntVendors"), BitSetImpl(), EasyBitSetAdapter())

    override val gdprApplies: PreferenceProperty<Int> get() = gdprAppliesPref

    override val tcString: PreferenceProperty<String> get() = tcStringPref

    override fun getVendorListLanguage(): PreferenceProperty<String> =
        prefs.storage.stringPreference(prefs.prefixedKey("vendorListLanguage"))

    override fun getVendorListRequestedLanguage(): PreferenceProperty<String> =
        prefs.storage.stringPreference(prefs.prefixedKey("vendorListRequestedLanguage"))

    override fun getGppSid(): String = stringValue("IABGPP_GppSID")

    override fun getGppString(): String = stringValue("IABGPP_HDR_GppString")

    // The key is trimmed, and any exception during the read gives an empty string.
    fun stringValue(key: String): String = kotlin.runCatching {
        preferences.stringPreference(key.trim()).get()
    }.getOrDefault("")
}
