/*
 * Keeps ad counters, timestamps, the A/B test group, price floors and crash and ANR recovery data
 * in one SharedPreferences file. Simple values are Kotlin delegated properties that read the file
 * on every access and write with apply, and the interstitial counters also send the new value to
 * an event channel. The @WorkerThread methods write with commit, and most of their loads are
 * read-once: loading a flag, crash record, payload or page state removes it, so a second load
 * gives the default or null. Structured values are stored as Gson JSON. A few accessors return
 * observable PreferenceProperty wrappers over the same file.
 */
package app.storage

import android.annotation.SuppressLint
import android.content.Context
import analytics.migration.AnalyticsPrefsMigration
import androidx.annotation.WorkerThread
import androidx.core.content.edit
import app.crashreport.CrashMemoryData
import app.storage2.getPreferences
import ads.rewarded.subscription.RewardedCounter
import core.CoroutineScopeHolder
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.settings.adapters.SafetyInfoAdapterV1
import com.google.gson.Gson
import app.analytics7.PageData
import app.safety.Payload
import app.safety.PayloadResult
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import java.util.Calendar
import preferences.PreferenceProperty
import preferences.PreferenceStore
import preferences.StorageProvider

/**
 * Ad counters, timestamps and crash data kept in shared preferences.
 */
internal class SessionPrefs constructor(
    context: Context,
    private val scope: CoroutineScopeHolder
) : CacheStore, RewardedCounter {

    /**
     * Every key in this class, including those used by the delegates and DoublePrefStore, lives in
     * this single preferences file.
     */
    private val prefs =
        context.getPreferences("com.lorrafen.ads.SETTINGS")
    /**
     * Wraps the same preferences, so getSession reads the "spent_time" key that spentTimeSeconds
     * writes.
     */
    private val prefsFactory = StorageProvider(prefs)
    private val safetyInfoAdapter = SafetyInfoAdapterV1()
    /**
     * Gson is built only on the first getGson call.
     */
    private val gsonLazy = lazy { Gson() }

    init {
        // Initializers run in declaration order, so prefs and prefsFactory are already set here,
        // while the property delegates declared below are not yet created.
        migrateDeprecatedFrom(context)
    }

    // Runs the preference migrations before the delegates below are created.
    private fun migrateDeprecatedFrom(context: Context) {
        listOf(AnalyticsPrefsMigration(context, this))
            .also { migrations ->
                migrations.forEach {
                    it.migrate()
                }
            }
    }

    /**
     * Impression counter for banner ads.
     */
    var bannerImpressionCount: Int by IntPref("banner_impressions")

    /**
     * Click counter for banner ads.
     */
    var bannerClickCount: Int by IntPref("banner_clicks")

    /**
     * Impression counter for interstitial ads.
     */
    var interstitialImpressionCount: Int by IntPref(key = "interstitial_impressions") {
        // Runs after the write has been queued with apply, so the listener gets the new count even
        // if the disk write has not finished.
        scope.events.interstitialCapChanged.send(it)
    }

    /**
     * Cross promo counter for interstitial ads.
     */
    var interstitialLanviTecImpressionCount: Int by IntPref(key = "interstitial_lanvitec_impressions") {
        scope.events.interstitialLanviTecCapChanged.send(it)
    }

    /**
     * Click counter for interstitial ads.
     */
    var interstitialClickCount: Int by IntPref("interstitial_clicks")

    /**
     * Impression counter for rewarded videos.
     */
    var rewardedImpressionCount: Int by IntPref("rewarded_impressions")

    /** The same counter under the name the rewarded controller counts by. */
    override var rewardedCount: Int by this::rewardedImpressionCount

    /**
     * Last cross promo impression timestamp.
     */
    var interstitialLanviTecLastImpression: Long by LongPref("last_interstitial_lanvitec_imp_ts")

    /**
     * Impression N counter.
     */
    var impressionNCounter: Int by IntPref("impression_n_counter")

    /**
     * Number of session to send
     */
    var abTestWaterfallSessionToSend by IntPref("KEY_SESSION_TO_SEND")

    /**
     * Waterfall A/B Test group.
     */
    var abTestWaterfallCurrentGroup: String by CurrentGroupPref()

    /**
     * Spent time seconds
     */
    override var spentTimeSeconds: Long by LongPref("spent_time")

    /**
     * Consecutive days count.
     */
    override var consecutiveDaysCount: Int by IntPref("consecutive_days")

    /**
     * Last app version.
     */
    var lastAppVersion by LastAppVersionPref()

    /**
     * NImpression version.
     */
    var nImpressionVersion by IntPref("nimpression_version")

    /**
     * Impression N counter.
     */
    var nImpressionCount by IntPref("nimpression_impressions")

    /**
     * Last sent Impression N.
     */
    var nImpressionLastSent by IntPref("nimpression_last_count_sent")

    /**
     * Impression N config count.
     */
    var nImpressionConfigCount by IntPref("nimpression_config_count")

    /**
     * Banner impressions after last ad unit switch.
     */
    var bannerAdUnitSwitchImpressions: Int by IntPref("banner_adunit_switch_impressions")

    /**
     * Banner ad unit last active timestamp.
     */
    var bannerAdUnitLastActiveTimestamp: Long by LongPref("banner_adunit_last_active_timestamp")

    /**
     * Crash Reporter's last crash timestamp.
     */
    override var lastCrashTimestamp: Long by LongPref("last_crash_timestamp")

    /**
     * Crash Reporter's last ANR timestamp.
     */
    override var lastAnrTimestamp: Long by LongPref("last_anr_timestamp")

    /**
     * Number of ANR restart events in the current day.
     * Reads as 0 once the stored day is not the current one.
     */
    override var anrKillDailyEvents: Int by AnrRestartCounter()

    /**
     * Floor for the next banner session.
     */
    val bannerNextFloor = DoublePrefStore(prefs, "cf_banner_next_floor")

    /**
     * Floor for the next interstitial session.
     */
    val interNextFloor = DoublePrefStore(prefs, "cf_inter_next_floor")

    /**
     * Floor for the next rewarded session.
     */
    val rewardedNextFloor = DoublePrefStore(prefs, "cf_rewarded_next_floor")

    /**
     * Price Ceiling banner show counter
     */
    var bannerShowCounter: Int by IntPref("price_ceiling_banner_show_counter")

    /**
     * Price Ceiling interstitial show counter
     */
    var interstitialShowCounter: Int by IntPref("price_ceiling_interstitial_show_counter")

    /**
     * Price Ceiling rewarded show counter
     */
    var rewardedShowCounter: Int by IntPref("price_ceiling_rewarded_show_counter")

    @WorkerThread
    override fun isReady(): Boolean {
        // The flag is read-once: it is removed right after reading, so a second call returns false
        // until setDirty(true) writes it again.
        val flag = prefs.getBoolean("session_interrupted", false)
        // commit blocks until the write reaches disk, which is why these methods are marked for
        // worker threads.
        prefs.edit(commit = true) {
            remove("session_interrupted")
        }
        return flag
    }

    @WorkerThread
    override fun setDirty(isDirty: Boolean) {
        prefs.edit(commit = true) {
            putBoolean("session_interrupted", isDirty)
        }
    }

    @WorkerThread
    override fun setState(threadCount: Int) {
        prefs.edit(commit = true) {
            putInt("crash_thread_count", threadCount)
        }
    }

    @WorkerThread
    override fun getState(): Int {
        // Read-once like isReady: the stored count is removed, so the next call returns 0 unless
        // setState runs in between.
        val crashThreadCount = prefs.getInt("crash_thread_count", 0)
        prefs.edit(commit = true) {
            remove("crash_thread_count")
        }
        return crashThreadCount
    }

    @WorkerThread
    override fun saveEntry(crashMemoryData: CrashMemoryData) {
        prefs.edit(commit = true) {
            putString(
                "crash_memory_data",
                getGson().toJson(crashMemoryData, CrashMemoryData::class.java)
            )
        }
    }

    @WorkerThread
    override fun loadEntry(): CrashMemoryData? {
        // With no stored entry getString gives null and Gson returns null for null input, so a
        // missing record loads as null rather than throwing.
        val crashMemoryData = getGson().fromJson(
            prefs.getString("crash_memory_data", null),
            CrashMemoryData::class.java
        )
        prefs.edit(commit = true) {
            remove("crash_memory_data")
        }
        return crashMemoryData
    }

    @WorkerThread
    override fun clearAll() {
        // Removes only the payload key; the crash memory data and thread count are cleared by
        // their own loads.
        prefs.edit(commit = true) {
            remove("crash_data")
        }
    }

    @WorkerThread
    override fun savePill(pill: Payload) {
        prefs.edit(commit = true) {
            putString(
                "crash_data",
                getGson().toJson(pill)
            )
        }
    }

    @WorkerThread
    override fun loadPill(): PayloadResult? {
        val crashData = getGson().fromJson(
            prefs.getString("crash_data", null),
            PayloadResult::class.java
        )
        // Clearing after reading makes the payload read-once, so the same payload is not loaded
        // twice.
        clearAll()
        return crashData
    }

    /**
     * A key that was never set reads as false.
     */
    override fun hasKey(key: String): Boolean =
        prefs.getBoolean(key, false)

    override fun setKey(key: String) {
        // Uses apply, unlike the worker-thread methods, so the write is queued and does not block
        // the caller.
        prefs.edit { putBoolean(key, true) }
    }

    /**
     * Emits the stored spent time and each later change of it.
     */
    override fun getSession(): gy.n_2<Long> = gy.n_2.h { emitter ->
        val changes = prefsFactory.getLong("spent_time", 0L).asObservable()
            .subscribe(emitter::onNext, emitter::onError, emitter::onComplete)
        // Cancelling the outer stream disposes the inner preference subscription, so it stops
        // forwarding values.
        emitter.setCancellable(changes::dispose)
    }

    fun getInterstitialWasShown(): PreferenceProperty<Boolean> =
        prefsFactory.getBoolean("interstitial_was_shown")

    /**
     * Unset revenue reads as 0.0; a set value is stored as text through DoubleSerializer.
     */
    fun getNImpressionRevenue(): PreferenceProperty<Double> =
        prefsFactory.getObject("nimpression_revenue", 0.0, DoubleSerializer())

    /**
     * Values are stored as strings. deserialize throws NumberFormatException on text that is not a
     * number.
     */
    class DoubleSerializer : PreferenceStore.PreferenceSerializer<Double> {
        // For example "1.5" gives 1.5, and toString writes it back as "1.5".
        override fun deserialize(serialized: String): Double = serialized.toDouble()
        override fun serialize(value: Double): String = value.toString()
    }

    /**
     * Returns -1 when no attempt has been stored, which keeps it apart from a stored 0.
     */
    fun getGameDataLevelAttempt(): PreferenceProperty<Int> =
        prefsFactory.getInt("game_data_level_attempt", -1)

    @WorkerThread
    override fun loadPage(type: AdFormat): PageData? {
        // Each ad format has its own key, so the state of one format never overwrites another's;
        // the state is removed after reading.
        val key = type.loadStateKey()
        val loadState = getGson().fromJson(prefs.getString(key, null), PageData::class.java)
        prefs.edit(commit = true) {
            remove(key)
        }
        return loadState
    }

    @WorkerThread
    override fun savePage(state: PageData) {
        // The key is taken from the state's own type, so savePage and loadPage for the same format
        // meet on the same key.
        val key = state.type.loadStateKey()
        prefs.edit(commit = true) {
            putString(key, getGson().toJson(state, PageData::class.java))
        }
    }

    @WorkerThread
    override fun saveUnit(type: AdFormat) {
        // Despite the name, this only deletes the stored page state for the format.
        val key = type.loadStateKey()
        prefs.edit(commit = true) {
            remove(key)
        }
    }

    fun saveNImpressionVersion() {
        // Writes through the nImpressionVersion delegate, so the value is queued with apply.
        nImpressionVersion = 2
    }

    fun getGson() = gsonLazy.value

    inner class IntPref(val key: String, val onChanged: ((Int) -> Unit)? = null) :
        ReadWriteProperty<Any, Int> {

        /**
         * Unset keys read as 0 for every counter built from this delegate.
         */
        private val defaultValue = 0

        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            prefs.getInt(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            prefs.edit().putInt(key, value).apply()
            // Only properties built with a callback notify; for the others onChanged is null and
            // nothing is sent.
            onChanged?.invoke(value)
        }
    }

    inner class LongPref(val key: String) : ReadWriteProperty<Any, Long> {

        private val defaultValue = 0L

        override fun getValue(thisRef: Any, property: KProperty<*>): Long =
            prefs.getLong(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            // Unset timestamps read as 0L.
            prefs.edit().putLong(key, value).apply()
        }
    }

    inner class LastAppVersionPref : ReadWriteProperty<Any, String?> {
        private val key = "last_app_version"
        private val defaultValue: String? = null

        override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            prefs.getString(key, defaultValue)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            // Putting null removes the key in SharedPreferences, so a later read returns the null
            // default.
            prefs.edit().putString(key, value).apply()
        }
    }

    inner class CurrentGroupPref : ReadWriteProperty<Any, String> {

        private val key = "KEY_CURRENT_GROUP"
        private val defaultValue = ""

        override fun getValue(thisRef: Any, property: KProperty<*>): String {
            // The elvis keeps the non-null String type even though getString is declared to return
            // a nullable value.
            return prefs.getString(key, defaultValue) ?: defaultValue
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            prefs.edit().putString(key, value).apply()
        }
    }

    inner class AnrRestartCounter : ReadWriteProperty<Any, Int> {

        override fun getValue(thisRef: Any, property: KProperty<*>): Int {
            // A counter that was never written has lastTime 0, which falls on a day other than
            // today, so it reads as 0.
            val lastTime = prefs.getLong("anr_auto_restart_last_time", 0)
            val currentDayPair = System.currentTimeMillis().toDayOfYearYearPair()
            val storedDayPair = lastTime.toDayOfYearYearPair()
            // Both day of year and year must match. If the counter was written on day 45 and today
            // is day 46, the result is 0 and the stored value is ignored, which resets the count
            // each day without a delete.
            return if (currentDayPair == storedDayPair) {
                prefs.getInt("anr_auto_restart_counter", 0)
            } else {
                0
            }
        }

        @SuppressLint("ApplySharedPref")
        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            with(prefs.edit()) {
                // Every write stamps the current time, so the stored count belongs to the day of
                // its last write.
                putLong("anr_auto_restart_last_time", System.currentTimeMillis())
                putInt("anr_auto_restart_counter", value)
                // commit writes the timestamp and the count together and synchronously, so they
                // cannot be left out of step by a pending apply.
                commit()
            }
        }

        private fun Long.toDayOfYearYearPair(): Pair<Int, Int> {
            // The Calendar uses the default time zone, so the day boundary is local midnight.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = this
            val day = calendar.get(Calendar.DAY_OF_YEAR)
            val year = calendar.get(Calendar.YEAR)
            return day to year
        }
    }

    companion object {
        /**
         * The when has no else branch, so a new AdFormat value needs its own key added here.
         */
        private fun AdFormat.loadStateKey(): String = when (this) {
            AdFormat.BANNER -> "banner_load_state"
            AdFormat.INTERSTITIAL -> "inter_load_state"
            AdFormat.REWARDED -> "rewarded_load_state"
        }
    }
}
