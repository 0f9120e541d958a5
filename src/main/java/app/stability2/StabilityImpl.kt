/*
 * Implements Stability by reporting the active thread count and the data partition's disk usage.
 * On construction it subscribes a CrashlyticsSettings holder to Analytics. It then collects the
 * Crashlytics config flow in StabilityScope, replacing the holder's store with each emitted logs
 * setting. FACTORY builds the instance from a Context.
 */
package app.stability2

import analytics.Analytics
import android.content.Context
import android.os.Environment
import android.os.StatFs
import config3.Config
import crashlytics.CrashlyticsSettings
import crashlyticslogs.CrashlyticsSettingsStore
import disk.DiskUsage
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.CrashlyticsLogger
import scope.StabilityScope
import stabilityconfig.CrashlyticsConfigAdapter
import stability.Stability
import util.coroutine.LazyValue2

internal class StabilityImpl(
    private val context: Context
) : Stability {

    /**
     * Starts with a store built from builder defaults; the first config emission replaces it.
     */
    private val crashlyticsSettings = CrashlyticsSettings().apply {
        val crashlyticsSettingsStore = CrashlyticsSettingsStore.CrashlyticsSettingsBuilder().build()
        store = crashlyticsSettingsStore
    }

    init {
        Analytics.subscribe(crashlyticsSettings)
        // onEach plus launchIn collects the flow in StabilityScope, so updates keep arriving for
        // as long as that scope is active.
        Config.requireValue()
            .fetchConfig(CrashlyticsConfigAdapter()).onEach {
                // Keep the crashlytics logs setting in sync with the config
                val consentStore = it.logsSettings
                // The log line appears only when the new store is not equal to the current one,
                // but the assignment below runs on every emission.
                if (crashlyticsSettings.store != consentStore) {
                    CrashlyticsLogger.logger.i { "[Crashlytics] analytics logs ${if (consentStore.isEnabled) "enabled" else "disabled"}" }
                }
                crashlyticsSettings.store = consentStore
            }
            .launchIn(StabilityScope)
    }

    override val activeThreadCount: Int
        get() = Thread.activeCount()

    /**
     * Returns available and total bytes of the data partition.
     */
    @get:JvmName("readDiskUsage")
    val diskUsage: DiskUsage
        get() {
            // StatFs is queried afresh on each read, so values reflect the partition at call time;
            // availableBytes counts only space usable by apps.
            val stat = StatFs(Environment.getDataDirectory().absolutePath)
            val availableBytes = stat.availableBytes
            val totalBytes = stat.totalBytes
            return DiskUsage(
                availableBytes = availableBytes,
                totalBytes = totalBytes
            )
        }

    /** The plug-in's read of [diskUsage] (the JVM name of its getter is taken by this). */
    override fun getDiskUsage(): DiskUsage = diskUsage

    companion object {

        val FACTORY = StabilityFactory(::StabilityImpl)

    }

    class StabilityFactory(
        creator: (Context) -> StabilityImpl
    ) : LazyValue2<StabilityImpl, Context>(creator)

}
