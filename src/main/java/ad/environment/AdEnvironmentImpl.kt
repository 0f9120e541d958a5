/*
 * Supplies settings, a coroutine scope holder and the Analytics singleton as revenue consumer to
 * code that asks through ComponentSource.
 */
package ad.environment

import analytics.Analytics
import analytics.RevenueConsumer
import app.storage.SessionPrefs
import scope.CoroutineScopeHolder
import settings.AdSettings
import settings.AdSettingsImpl

/**
 * Implementation of [ComponentSource].
 */
internal class AdEnvironmentImpl(
    sessionPrefs: SessionPrefs,
    private val scope: CoroutineScopeHolder,
    private val settings: AdSettingsImpl,
) : ComponentSource {

    /**
     * Naming Analytics here forces that singleton to initialize when this object is built.
     */
    init {
        Analytics
    }

    override fun getSettings(): AdSettings = settings

    override fun getScope(): CoroutineScopeHolder = scope

    override fun getAnalytics(): RevenueConsumer {
        return Analytics
    }
}
