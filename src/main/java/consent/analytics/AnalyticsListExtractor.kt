/*
 * Checks the stored analytics-list version once, then logs the result at CONFIG. Any exception
 * thrown while reading, resetting or logging is caught by runCatching, logged at SEVERE and, if no
 * outcome was sent yet, passed to resultSubject.
 */
package consent.analytics

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import app.consent3.ConsentLogger
import java.util.logging.Level
import consent.gdpr.PrivacySettings
import io.reactivex.subjects.MaybeSubject

/**
 * Resolves resultSubject once on construction: success when the stored version was reset, complete
 * otherwise, error when the stored version cannot be read or written.
 */
internal class AnalyticsListExtractor(settings: PrivacySettings) {
    val resultSubject: MaybeSubject<Unit> = MaybeSubject.create()

    /**
     * Every AnalyticsData value, in declaration order; only its size is logged here.
     */
    val analyticsList: List<AnalyticsData> = AnalyticsData.values().toList()

    init {
        kotlin.runCatching {
            val currentVersion = settings.analyticsListVersion.get()
            when {
                currentVersion < 0 -> {
                    settings.analyticsListVersion.set(0)
                    resultSubject.onSuccess(Unit)
                }
                else -> {
                    resultSubject.onComplete()
                }
            }
            val log = ConsentLogger.log
            if (log.enabled) {
                log.logger.log(
                    Level.CONFIG,
                    "Ads analytics list info extracted, version=0, bool analytics count=${analyticsList.size}, "
                )
            }
        }.onFailure {
            val log = ConsentLogger.log
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Can't extract ads analytics list info: ${it.message}")
            }
            // A MaybeSubject takes one terminal event. If the failure came after success or
            // complete, for example during logging, no error is sent.
            if (!resultSubject.hasValue() && !resultSubject.hasComplete()) resultSubject.onError(it)
        }
    }
}
