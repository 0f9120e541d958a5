package app.init

import analytics.Analytics
import android.content.Context
import app.cachesize.CacheSizeTracker
import config3.Config
import config3.ConfigRepository
import analytics.config2.ConfigManagerImpl
import util.coroutine.LazyValue2
import launch.Launcher
import app.lifecycle.di.LifecycleComponent
import scheduling.Scheduler
import session.LifecycleTracker

class AppSession(
    val context: Context
) {

    val appInfo: LifecycleTracker = LifecycleComponent.factory
        .getIfInstance().applicationTracker

    val analytics: Analytics = Analytics.instance

    val store: ConfigRepository = Config.instance.configRepository

    /**
     * Set only by StartupTask on a background thread; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configManager: ConfigManagerImpl

    var bridge: CacheSizeTracker? = null

    class Factory(
        creator: (Context) -> AppSession
    ) : LazyValue2<AppSession, Context>(creator)

    init {
        /**
         * Passing this is fine because the properties above are initialized before this init block
         * runs.
         */
        val scheduler = Scheduler(StartupTask(this))
        scheduler.on(Launcher.background).start()
    }

    companion object {
        val factory = Factory(::AppSession)
    }
}
