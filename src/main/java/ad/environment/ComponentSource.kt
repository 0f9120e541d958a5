/*
 * Access point for ad settings, the coroutine scope holder and revenue analytics.
 */
package ad.environment

import analytics.RevenueConsumer
import scope.CoroutineScopeHolder
import settings.AdSettings

interface ComponentSource {

    fun getSettings(): AdSettings

    fun getScope(): CoroutineScopeHolder

    fun getAnalytics(): RevenueConsumer

}
