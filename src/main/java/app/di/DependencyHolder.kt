/*
 * Exposes app components through ComponentSource. Storage and dispatcher are read from the
 * services on every access, while logger always returns the shared Analytics instance.
 */
package app.di

import aq.CoroutineScopeHolder
import m4.AppComponents
import o7.ServiceLocator
import k4.ComponentSource
import analytics.Analytics
import analytics.RevenueConsumer
import u1.AnalyticsTracker

class DependencyHolder(
    private val service: ServiceLocator,
    private val dependencies: AppComponents
) : ComponentSource {

    override val storage: AnalyticsTracker
        get() = dependencies.services.storage

    override val dispatcher: CoroutineScopeHolder
        get() = dependencies.services.dispatcher

    override val logger: RevenueConsumer
        get() = Analytics.instance
}
