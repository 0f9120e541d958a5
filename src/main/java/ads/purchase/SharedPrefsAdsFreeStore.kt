/*
 * Persists the ads-free purchase flag as a boolean in its own preferences file, wrapped in a
 * StorageProvider; each call overwrites the stored value.
 */
package ads.purchase

import android.app.Application
import app.storage2.getPreferences
import preferences.StorageProvider

/**
Stores ads free status in the SharedPreferences
 */
class SharedPrefsAdsFreeStore(context : Application) : AdsFreeStore  {

    val preferences = StorageProvider(context.getPreferences("com.lorrafen.ADS_IN_APP"))

    override fun setAdsFreePurchased(purchased: Boolean) {
        preferences.getBoolean("disable_ads_purchased").set(purchased)
    }
}
