/*
 * Finishes AppSession setup in the background. It builds the config manager from the session
 * store, creates the cache size tracker from the current config, then keeps the tracker's config
 * in step with later config emissions.
 */
package app.init

import app.cachesize.AnalyticsHolder
import app.cachesize.CacheDirectories
import app.cachesize.CacheSizeTracker
import analytics.config2.ConfigManagerImpl
import analytics.config2.ConfigProvider
import task.ExecutableTask

internal class StartupTask(
    private val owner: AppSession
) : ExecutableTask {

    override fun run() {
        with(owner) {
            configManager = ConfigManagerImpl(store)

            // Throws IllegalArgumentException if no config value is present yet.
            val config = requireNotNull(configManager.configState.value)

            bridge = CacheSizeTracker(
                config.cacheSizeEventConfig,
                appInfo,
                AnalyticsHolder(analytics),
                CacheDirectories(context),
            )

            configManager
                .configState
                .map { it as ConfigProvider }
                .subscribe {
                    // bridge is assigned above before subscribing, so each emitted config reaches
                    // the tracker.
                    bridge?.config = it.cacheSizeEventConfig
                }
        }
    }
}
