/*
 * Connects the Facebook SDK to the shared AnalyticsAdapter contract. initialize starts the SDK and
 * reports the result through initSubject, which applyConsent waits on before setting data
 * processing options. consentJob holds that wait, so a newer consent call can cancel an older one.
 * Tracking toggles switch SDK auto-logging and advertiser ID collection after the base class
 * change. Events go to a logger built on first use, and daily revenue is the only revenue logged
 * as a purchase.
 */
package analytics.facebook

import ads.event.EventInfo
import ads.event.RevenueEvent
import analytics.AnalyticsAdapter
import analytics.AnalyticsService
import android.content.Context
import com.lorrafen.analytics.event.AnalyticsEvent
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import consent6.ConsentState
import facebooklog.FacebookLog
import java.math.BigDecimal
import java.util.Currency

/**
 * Facebook analytics.
 */
class FacebookAnalytics(
    private val context: Context,
) : AnalyticsAdapter(
    service = AnalyticsService.FACEBOOK,
    true,
) {
    /**
     * Subscription job for consent.
     */
    private var consentJob: sy.b? = null

    /**
     * Built on the first sendEvent or sendRevenueEvent with the constructor context, so no logger
     * exists until the first event.
     */
    private val facebookLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(context)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        FacebookLog.fine("$tag: deleteAnalyticsData")
        disableTracking()
    }

    override fun disableTracking() {
        super.disableTracking()
        FacebookSdk.setAutoLogAppEventsEnabled(false)
        FacebookSdk.setAdvertiserIDCollectionEnabled(false)
    }

    override fun enableTracking() {
        super.enableTracking()
        FacebookSdk.setAutoLogAppEventsEnabled(true)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    }

    /**
     * Success comes from the SDK's completion callback, not from sdkInitialize returning, so the
     * fine log can appear before initSubject succeeds. runCatching only catches exceptions thrown
     * synchronously and turns them into an initSubject error.
     */
    override fun initialize() {
        runCatching {
            FacebookSdk.sdkInitialize(context) {
                initSubject.onSuccess(Unit)
            }
            FacebookLog.fine("Initialize $tag")
        }.onFailure { throwable ->
            initSubject.onError(throwable)
            FacebookLog.severe("Initialize $tag exception: $throwable")
        }
    }

    override fun sendEvent(event: AnalyticsEvent, eventInfo: EventInfo) {
        FacebookLog.fine("$tag: sendEvent $event")
        facebookLogger.logEvent(event.name, event.data)
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        FacebookLog.fine("$tag: sendRevenueEvent $event")
        // Other revenue types are logged to FacebookLog but not sent. For example, revenue 1.5
        // with currency USD logs a purchase of 1.5 in USD. A currency code that
        // Currency.getInstance does not know throws here.
        if (event.type == RevenueEvent.Type.DAILY_REVENUE) {
            facebookLogger.logPurchase(
                BigDecimal.valueOf(event.revenue),
                Currency.getInstance(event.currency)
            )
        }
    }

    override fun applyConsent(consent: ConsentState) {
        // Runs only when the consent map holds true for consentKey or the adapter has left
        // NOT_INITIALIZED; otherwise the call does nothing.
        if (consent.getConsentMap()[consentKey] == true ||
            initState.get() != AnalyticsAdapter.State.NOT_INITIALIZED
        ) {
            // Disposing the earlier subscription first means only the latest consent state is
            // applied once initialization completes.
            consentJob?.let { if (!it.isDisposed) it.dispose() }
            // Waits for the SDK initialization before applying the data processing options
            consentJob = fz.a_2.f(
                initSubject,
                // onError
                { FacebookLog.severe("$tag setDataProcessingOptions: ${it.message}") },
                // onComplete
                { consentJob?.let { if (!it.isDisposed) it.dispose() } },
                // onSuccess
                {
                    if (FacebookSdk.isInitialized()) {
                        // When CCPA does not apply, or Facebook consent is given, the options are
                        // cleared with an empty array; otherwise LDU is set with country and state
                        // arguments both 0.
                        if (!consent.isCcpaApplicable() || consent.isConsentGiven(AnalyticsService.FACEBOOK)) {
                            val opt = arrayOf<String>()
                            FacebookSdk.setDataProcessingOptions(opt)
                            FacebookLog.fine("$tag setDataProcessingOptions: empty array")
                        } else {
                            val opt = arrayOf("LDU")
                            FacebookSdk.setDataProcessingOptions(opt, 0, 0)
                            FacebookLog.fine("$tag setDataProcessingOptions: '${opt[0]}', 0, 0")
                        }
                    }
                }
            )
        }
    }
}
