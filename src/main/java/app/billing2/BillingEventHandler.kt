/*
 * Routes a value to one of six handlers picked by caseId, and casts receiver and value to the
 * types that case expects. If either has the wrong type, the cast throws ClassCastException. Cases
 * 1, 3 and 4 and the default case perform a side effect and return Unit. Cases 0 and 2 return
 * whatever their call yields.
 */
package app.billing2

import analytics.AnalyticsService
import app.analytics.events.EventBatchController
import app.analytics10.Logging
import app.analytics3.SessionStateEnricher
import app.analytics6.AnalyticsController
import consent.gdpr.PrivacyConsentManager
import gdprconsent.ConsentInitializer
import applies.Region
import vendorconsent.ConsentState
import java.util.logging.Level

// caseId selects which handler runs for the received value
class BillingEventHandler(
    private val receiver: Any,
    private val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (caseId) {
            0 -> {
                val action = value as AcknowledgePurchaseAction
                val source = (receiver as PurchaseSourceHolder).source
                val adapter = ExecuteOnAdapter(action)
                return source.h(com.applovin.impl.sdk.ad.g(adapter, 3))
            }
            1 -> {
                val state = value as ConsentState
                val enricher = receiver as SessionStateEnricher
                // A missing or null ADJUST entry counts as no consent, so sessionStarted becomes
                // false.
                val adjustConsent = state.consentMap[AnalyticsService.ADJUST] as Boolean?
                enricher.sessionStarted = adjustConsent ?: false
                return Unit
            }
            2 -> {
                return (receiver as ConsentInitializer).consentStore.settings.changes
            }
            3 -> {
                val error = value as Throwable
                val logger = Logging.module
                val level = Level.SEVERE
                if (logger.enabled) logger.logger.log(level, "Unable to initialize modules-analytics", error)
                (receiver as AnalyticsController).eventSubject.onError(error)
                return Unit
            }
            4 -> {
                // The region value is only type-checked, and any region triggers a refresh.
                value as Region
                (receiver as PrivacyConsentManager).refresh()
                return Unit
            }
            else -> {
                // Any caseId other than 0 to 4 lands here and expects an Int value.
                value as Int
                val logger = (receiver as EventBatchController).logger
                val level = Level.CONFIG
                if (logger.enabled) logger.logger.log(level, "[BATCH] Background trigger received, delaying")
                return Unit
            }
        }
    }
}
