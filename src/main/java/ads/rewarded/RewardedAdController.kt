package ads.rewarded

import ad.environment.AdEnvironmentImpl
import ads.attempt.ControllerAttemptReporter
import analytics.Analytics
import analytics.RevenueConsumer
import app.analytics7.AdAnalyticsReporter
import app.scope.CoroutineScopeHolder
import app.tracking.AnalyticsTracker

/**
 * Wires rewarded ad reporting to the environment's scope and settings, with the shared Analytics
 * instance as the base reporter.
 */
class RewardedAdController(
    env: AdEnvironmentImpl,
    private val adConfig: ControllerAttemptReporter
) : AdAnalyticsReporter(Analytics.instance) {

    private val scope: CoroutineScopeHolder = env.scope
    /**
     * Revenue goes to the shared Analytics instance, the same one passed to the superclass, not to
     * anything taken from env.
     */
    private val dispatcher: RevenueConsumer = Analytics.instance
    private val analytics3: AnalyticsTracker = env.settings

    private var startTime = 0L

}
