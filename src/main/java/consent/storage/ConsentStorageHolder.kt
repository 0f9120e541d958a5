/*
 * Builds a group of consent-related stores over one named preferences file, giving each store a
 * PrefixedPreferences with its own key prefix so their entries stay apart within that shared file.
 * The GDPR, CCPA and ObdaLio stores also get the app's default shared preferences, and several
 * stores get the same Gson instance. All stores are created eagerly in init, so they are ready
 * once the holder is constructed. The alias fields point to existing instances instead of creating
 * new stores.
 */
package consent.storage

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import obdalio.ObdaLioSettingsImpl as ObdaLioStore
import applies.RemoteConsentConfig
import privacy.consent.SharedPrefsConsentSettings as CcpaConsentStore
import consent6.InitialCheckRepository as ConsentPreference
import app.consent7.ConsentConverter as EasyConsentSerializer
import app.consent7.ConsentState as EasyConsentState
import app.consent7.ConsentStore as EasyConsentStore
import consent.gdpr.PrivacySettingsImpl
import consent.lat.LatRepository as LatPreference
import consent.sync.SyncStore
import gdprconsent.ConsentStorageImpl
import preferences.StorageProvider
import app.storage2.getPreferences

internal class ConsentStorageHolder(
    context: Context,
    gson: Gson
) {

    val consentStore: ConsentPreference
    val latStore: LatPreference
    val appliesStore: RemoteConsentConfig
    val easyConsentStore: EasyConsentStore
    val gdprConsentStore: ConsentStorageImpl
    val ccpaConsentStore: CcpaConsentStore
    val privacyConsentStore: PrivacySettingsImpl
    val obdaLioStore: ObdaLioStore
    val primaryConsentStore: ConsentStorageImpl
    val primaryConsentAlias: ConsentStorageImpl
    val privacyConsentAlias: PrivacySettingsImpl
    val syncStore: SyncStore

    init {
        // Every prefixed store below shares this one file; for example, a key "x" built through
        // the lat store's PrefixedPreferences becomes "lat_x".
        val prefs = context.getPreferences("com.lorrafen.consent.CONSENT_SETTINGS_V2")
        val storage = StorageProvider(prefs)
        // The default shared preferences are passed unprefixed, next to each store's prefixed
        // storage.
        val defaultStorage = StorageProvider(PreferenceManager.getDefaultSharedPreferences(context))
        consentStore = ConsentPreference(PrefixedPreferences("consent", storage))
        latStore = LatPreference(PrefixedPreferences("lat", storage))
        appliesStore = RemoteConsentConfig(PrefixedPreferences("applies", storage))
        easyConsentStore = EasyConsentStore(
            PrefixedPreferences("easyConsent", storage),
            EasyConsentState.UNKNOWN,
            EasyConsentSerializer()
        )
        gdprConsentStore =
            ConsentStorageImpl(PrefixedPreferences("gdprConsent", storage), defaultStorage, gson)
        ccpaConsentStore = CcpaConsentStore(
            PrefixedPreferences("ccpaConsent", storage), defaultStorage
        )
        privacyConsentStore =
            PrivacySettingsImpl(PrefixedPreferences("privacyConsent", storage), gson)
        obdaLioStore =
            ObdaLioStore(PrefixedPreferences("obdaLio", storage), defaultStorage, gson)
        // primaryConsentStore and primaryConsentAlias are the same object as gdprConsentStore, so
        // state written through any one of the three is seen through all of them.
        primaryConsentStore = gdprConsentStore
        primaryConsentAlias = primaryConsentStore
        // This is the same instance as privacyConsentStore, not a second store.
        privacyConsentAlias = privacyConsentStore
        syncStore = SyncStore(PrefixedPreferences("sync", storage))
    }
}
