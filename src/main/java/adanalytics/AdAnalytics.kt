/*
 * Declares the reports a banner load cycle makes: the start of a load, its success with the time
 * it took or its failure, and the impression with the mediator used. Attempts go through
 * attemptLogger, a fun interface so a lambda taking an Attempt can serve.
 */
package adanalytics

import ads.model.AdInfoBase
import app.prediction.AdImpressionTracker
import attempt.ControllerAttemptLogger
import bannertiming.LoadTimeout
import com.lorrafen.ads.AdNetwork

/** A banner load cycle's analytics: load started, loaded, failed, the impression and each attempt. */
internal interface AdAnalytics {
    val attemptLogger: AttemptLogger

    fun logLoadStarted(impression: AdImpressionTracker)

    fun logLoaded(adInfo: AdInfoBase, loadTime: LoadTimeout)

    fun logLoadFailed(impression: AdImpressionTracker)

    /** [mediator] is the mediation SDK the cycle ran with. */
    fun logImpression(adInfo: AdInfoBase, mediator: AdNetwork.MediationAdNetwork)

    fun interface AttemptLogger {
        fun logAttempt(attempt: ControllerAttemptLogger.Attempt)
    }
}
