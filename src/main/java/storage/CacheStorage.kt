/*
 * Wraps one preferences file with readers for counters stored under per-campaign keys, plus a
 * stream of changes. Keys come from putting the campaign id into a template, so id abc reads
 * cross_promo_abc_impressions. Missing keys read as 0, or as -1 for the last session.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import app.storage2.getPreferences
import com.google.gson.Gson
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The cross-promo's own preferences: per-campaign impression and cache-error counters, the session
 * of the last main promo and the rewarded impression map. The filters, the consent store and the
 * selectors share one instance so they read what the promos write.
 */
class CacheStorage(context: Context) {

    val preferences: SharedPreferences = context.getPreferences("com.lorrafen.lanvitec.PREFS")

    /**
     * The same object as preferences, under a second name.
     */
    val prefs: SharedPreferences get() = preferences

    /**
     * A shared Gson for callers' JSON; it never touches the preferences itself.
     */
    val jsonSerializer: Gson = Gson()

    /** Times the campaign was shown (BaseLanviTecAd.notifyShown counts them). */
    fun impressionCount(campaignId: String): Int =
        preferences.getInt("cross_promo_<campaign_id>_impressions".replace("<campaign_id>", campaignId), 0)

    /**
     * Alias of impressionCount.
     */
    fun getImpressions(campaignId: String): Int = impressionCount(campaignId)

    /** Failed cache attempts of the campaign (ProcessCampaignCoroutine counts them). */
    fun errorCount(campaignId: String): Int =
        preferences.getInt("cross_promo_<campaign_id>_error_count".replace("<campaign_id>", campaignId), 0)

    /** Session in which a main promo was last shown (MainLanviTec stores it); -1 when never. */
    fun totalCount(): Int = preferences.getInt("cross_promo_main_last_session_shown", -1)

    /** Emits the key of each change. */
    fun observeChanges(): Flow<String?> = callbackFlow {
        // trySend never suspends, so a key is dropped if the flow's buffer is full.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key -> trySend(key) }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Keeps the flow open until the collector cancels, then unregisters the listener.
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
