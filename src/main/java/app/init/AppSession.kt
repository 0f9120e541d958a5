/*
 * Holds app-wide services for a Context and starts StartupTask from its init block on the io
 * scheduler, which sets configManager and bridge in the background. The init block comes after the
 * eager properties, so they are already set when the task reads them.
 */
package app.init

import analytics.Analytics
import android.content.Context
import app.cachesize.CacheSizeTracker
import config3.ConfigRepository
import analytics.config2.ConfigManagerImpl
import util.coroutine.LazyValue2
import app.lifecycle.di.LifecycleComponent
import async.BackgroundAction
import threading.SchedulerProvider
import session.LifecycleTracker

internal class AppSession(
    val context: Context
) {

    val appInfo: LifecycleTracker = LifecycleComponent.FACTORY
        .requireValue().applicationTracker

    val analytics: Analytics = Analytics.instance

    val store: ConfigRepository = ConfigRepository.getInstance()

    /**
     * Reading this before StartupTask.run assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var configManager: ConfigManagerImpl

    var bridge: CacheSizeTracker? = null

    class Factory(
        creator: (Context) -> AppSession
    ) : LazyValue2<AppSession, Context>(creator)

    init {
        val scheduler = BackgroundAction(StartupTask(this))
        scheduler.runOn(SchedulerProvider.io()).start()
    }

    companion object {
        val factory = Factory(::AppSession)
    }
}
