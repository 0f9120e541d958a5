/*
 * Adapts AppComponents to ComponentSource. Settings and scope are fetched from sdk.sessionConfig
 * on each access rather than cached, and analytics always returns the shared DefaultAnalytics
 * object.
 */
package app.sdk.bridge

import ad.environment.ComponentSource
import analytics.Analytics
import analytics.DefaultAnalytics
import app.di2.AppComponents
import ogury.rewarded.OguryRewardedDalvaVel
import scope.CoroutineScopeHolder
import tracker.AnalyticsTracker

internal class SdkComponents(
    private val config: OguryRewardedDalvaVel,
    private val sdk: AppComponents
) : ComponentSource {

    override val settings: AnalyticsTracker
        get() = sdk.sessionConfig.settings

    override val scope: CoroutineScopeHolder
        get() = sdk.sessionConfig.scope

    override val analytics: Analytics
        get() = DefaultAnalytics

}
