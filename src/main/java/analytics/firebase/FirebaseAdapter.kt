/*
 * Forwards analytics events and daily revenue to Firebase Analytics, and ties Firebase consent and
 * collection to the adapter's enable state. Enabling grants all four consent types and turns
 * collection on. Disabling denies them, turns collection off and resets stored analytics data.
 * Every logged event passes through trimParams, which caps the parameter bundle at 25 entries
 * before logEvent.
 */
package analytics.firebase

import ads.event.EventInfo
import ads.event.RevenueEvent
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsAdapter
import analytics.AnalyticsService
import app.analytics10.Logging
import com.lorrafen.analytics.event.AnalyticsEvent
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await
import java.util.EnumMap

class FirebaseAdapter(context: Context) : AnalyticsAdapter(AnalyticsService.FIREBASE, true) {

    /**
     * Because this is lazy, FirebaseAnalytics.getInstance runs only when the analytics property is
     * first read, not at construction.
     */
    private val analyticsLazy = lazy { FirebaseAnalytics.getInstance(context) }

    private val analytics: FirebaseAnalytics
        get() = analyticsLazy.value

    override fun onEnable() {
        super.onEnable()
        with(analytics) {
            updateConsent(true)
        }
    }

    override fun onDisable() {
        super.onDisable()
        with(analytics) {
            updateConsent(false)
            resetAnalyticsData()
        }
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        Logging.MODULE.fine("$logTag: deleteAnalyticsData")
        // Fetches the instance from the given context instead of reading the lazy property, so
        // this call does not depend on the adapter having created it.
        val instance = FirebaseAnalytics.getInstance(context)
        instance.resetAnalyticsData()
        // Suspends until the task that deletes the Firebase installation ID finishes; a failed
        // task makes await throw here.
        FirebaseInstallations.getInstance().delete().await()
    }

    override fun onInitialize() {
        Logging.MODULE.fine("Initialize $logTag")
        updateConsent(true)
        // Consent and collection are set before the base class's emitter is told that
        // initialisation succeeded.
        emitter.onSuccess(Unit)
    }

    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        Logging.MODULE.fine("$logTag: sendEvent")
        analytics.logEvent(event.name, trimParams(event.data, event.name))
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        Logging.MODULE.fine("$logTag: sendRevenueEvent")
        // Only DAILY_REVENUE events are logged; revenue events of any other type are dropped
        // without a log call.
        if (event.type == RevenueEvent.Type.DAILY_REVENUE) {
            // CURRENCY and VALUE are put after event.data is copied, so they overwrite any keys of
            // the same name in that data.
            val params = Bundle().apply {
                putAll(event.data)
                putString(FirebaseAnalytics.Param.CURRENCY, event.currency)
                putDouble(FirebaseAnalytics.Param.VALUE, event.revenue)
            }
            analytics.logEvent(event.name, trimParams(params, event.name))
        }
    }

    // Keeps only the first 25 params of an event
    private fun trimParams(params: Bundle, eventName: String) =
        if (params.size() > 25) {
            // Builds a new bundle rather than removing keys from the original; with 30 params, the
            // first 25 keys in keySet iteration order are copied and 5 are dropped.
            Bundle().also { trimmedParams ->
                for ((count, key) in params.keySet().withIndex()) {
                    if (count < 25) {
                        // Types not listed, such as Int, are stored as their toString form, and a
                        // null value becomes a null String.
                        when (val value = params[key]) {
                            is String -> trimmedParams.putString(key, value)
                            is Double -> trimmedParams.putDouble(key, value)
                            is Float -> trimmedParams.putFloat(key, value)
                            is Short -> trimmedParams.putShort(key, value)
                            is Boolean -> trimmedParams.putBoolean(key, value)
                            is Long -> trimmedParams.putLong(key, value)
                            else -> trimmedParams.putString(key, value?.toString())
                        }
                    }
                }
                Logging.MODULE.info("$logTag Event $eventName contains ${params.size()} params, trimming to 25: $trimmedParams")
            }
        } else {
            // With 25 or fewer params the original bundle is returned as is, not copied.
            params
        }

    // Applies one status to all consent types and toggles collection accordingly
    private fun updateConsent(granted: Boolean) {
        val status = if (granted) {
            FirebaseAnalytics.ConsentStatus.GRANTED
        } else {
            FirebaseAnalytics.ConsentStatus.DENIED
        }
        val consent = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
            FirebaseAnalytics.ConsentType::class.java
        )
        consent[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status
        consent[FirebaseAnalytics.ConsentType.AD_STORAGE] = status
        consent[FirebaseAnalytics.ConsentType.AD_USER_DATA] = status
        consent[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = status
        analytics.setConsent(consent)
        // Collection follows the same flag, so denying consent also stops collection.
        analytics.setAnalyticsCollectionEnabled(granted)
    }

}
