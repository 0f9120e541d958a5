package app.stability

import session.SessionManager

/**
 * The analytics session the ads report against, as the ads' session manager counts it.
 */
internal class StabilityTracker(private val sessionManager: SessionManager) : StabilityScope {

    override fun getAnalyticsSessionId(): Long = sessionManager.getSessionId()

    override fun getAnalyticsTime(): Long = sessionManager.getSessionTime()
}
