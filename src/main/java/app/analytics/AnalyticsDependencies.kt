package app.analytics

import analytics.Analytics
import analytics.events.CompositeEventListener

/**
 * Groups the analytics instance with the remote-config listener so both can be passed as one
 * constructor argument.
 */
internal class AnalyticsDependencies(
    internal val analytics: Analytics,
    internal val remoteConfig: CompositeEventListener
)
