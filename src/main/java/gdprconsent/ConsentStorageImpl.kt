package gdprconsent

import ads.partners.PartnerSettings
import bitset.BitSetImpl
import bitset.BitSetSerializer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import commons.PreferenceProperty
import commons.PreferenceSerializer
import commons.StorageProvider
import consentsettings.BaseConsentSettings
import reporting.ErrorReporter
import consent.storage.PrefixedPreferences
import consent.vendorlist.VendorListSource

class ConsentStorageImpl(
    prefs: PrefixedPreferences,
    val preferences: StorageProvider,
    val gson: Gson
) : BaseConsentSettings<ConsentState>(
    prefs,
    ConsentState.UNKNOWN,
    object : PreferenceSerializer<ConsentState> {
        override fun serialize(value: ConsentState) = value.code.toString()
        /**
         * Unparseable or unknown codes fall back to UNKNOWN, so "7" or "abc" reads as UNKNOWN.
         */
        override fun deserialize(value: String) = value.toIntOrNull().let { code ->
            ConsentState.values().find { it.code == code }
        } ?: ConsentState.UNKNOWN
    }
), ConsentStorage, VendorListSource, PartnerSettings {

    val gdprAppliesPref: PreferenceProperty<Int> = preferences.intPreference("IABTCF_gdprApplies")
    val tcStringPref: PreferenceProperty<String> = preferences.stringPreference("IABTCF_TCString")

    override fun setIntValue(value: Int, key: String) {
        preferences.intPreference(key).set(value)
    }

    override fun setStringValue(key: String, value: String) {
        preferences.stringPreference(key).set(value)
    }

    override fun setNonBlankString(key: String, value: String) {
        // A blank key is skipped silently rather than written.
        if (key.isBlank()) return
        preferences.stringPreference(key).set(value.trim())
    }

    override fun clearUsPrivacyString() {
        preferences.prefs.edit().apply {
            remove("IABUSPrivacy_String")
        }.apply()
    }

    override fun putAll(params: Map<String, Any>) {
        preferences.prefs.edit().apply {
            // Blank keys are skipped; a value that fails to store is reported and the rest still
            // go in.
            params.forEach { (k, v) ->
                if (k.isBlank()) {
                    return@forEach
                }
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
                    ErrorReporter.report(Exception("AAM-5131").apply {
                        initCause(it)
                    })
                }
            }
        }.commit()
    }

    override fun removeKeysExcept(keys: List<String>?) {
        // Matching uses contains, so a key with either marker anywhere in its name is a candidate.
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

    override fun getVendorListVersion(): PreferenceProperty<Int> =
        prefs.intPropertyOrDefault(-1, "vendorListVersion")

    override fun getVendorListSpecification(): PreferenceProperty<Int> =
        prefs.intPropertyOrDefault(2, "vendorListSpecification")

    override fun getVendorListStateInfoVersion(): PreferenceProperty<Int> =
        prefs.intPropertyOrDefault(-1, "vendorListStateInfoVersion")

    override fun getVendorListStateInfoSpecification(): PreferenceProperty<Int> =
        prefs.intPropertyOrDefault(2, "vendorListStateInfoSpecification")

    override fun getIabPartnerConsent(): PreferenceProperty<Map<String, Boolean>> =
        gsonPreference("iabPartnerConsent", gson, object : TypeToken<Map<String, Boolean>>() {})

    override fun getBoolPartnerConsent(): PreferenceProperty<Map<String, Boolean>> =
        gsonPreference("boolPartnerConsent", gson, object : TypeToken<Map<String, Boolean>>() {})

    override fun getPurposes(): PreferenceProperty<BitSetImpl> =
        prefs.storage.objectPreference(prefs.prefixedKey("purposes"), BitSetImpl(0, 3), BitSetSerializer())

    override fun getLegIntPurposes(): PreferenceProperty<BitSetImpl> =
        prefs.storage.objectPreference(prefs.prefixedKey("legIntPurposes"), BitSetImpl(0, 3), BitSetSerializer())

    override fun getVendors(): PreferenceProperty<BitSetImpl> =
        prefs.storage.objectPreference(prefs.prefixedKey("vendors"), BitSetImpl(0, 3), BitSetSerializer())

    override fun getLegIntVendors(): PreferenceProperty<BitSetImpl> =
        prefs.storage.objectPreference(prefs.prefixedKey("legIntVendors"), BitSetImpl(0, 3), BitSetSerializer())

    override fun getGdprApplies(): PreferenceProperty<Int> = gdprAppliesPref

    override fun getTcString(): PreferenceProperty<String> = tcStringPref

    override fun getVendorListLanguage(): PreferenceProperty<String> =
        prefs.storage.stringPreference(prefs.prefixedKey("vendorListLanguage"))

    override fun getVendorListRequestedLanguage(): PreferenceProperty<String> =
        prefs.storage.stringPreference(prefs.prefixedKey("vendorListRequestedLanguage"))

    override fun getGppSid(): String = stringValue("IABGPP_GppSID")

    override fun getGppString(): String = stringValue("IABGPP_HDR_GppString")

    // Any failure reading the key yields an empty string; the key is trimmed first.
    fun stringValue(key: String): String = kotlin.runCatching {
        preferences.stringPreference(key.trim()).get()
    }.getOrDefault("")
}
