/*
 * Decides whether to start a Play Store in-app update, based on a remote config and a show limit.
 * The constructor subscribes to the config flow, and each emitted state goes through applyConfig;
 * on a parse error, the default state is used instead. startUpdate runs a fixed chain of checks
 * before launching the Play flow. For flexible updates, it registers UpdateStateListener, which
 * writes back into updateDownloaded and unregisters the shared listener instance.
 */
package app.appupdate

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import connection.ConnectionManager
import config3.Config
import showcounter.ShowCounter
import lanvitec.selection.SingletonHolder
import updateconfig.DefaultUpdateConfig
import updatelog.AppUpdateLog
import app.coroutines2.CoroutineLogScope
import updatestate.AppUpdateState

/**
 * Component to control app updates.
 * App can check for updates and install them via Play Store.
 */
internal class AppUpdate(private val context: Context) {

    /**
     * The companion hands instance creation to AppUpdateFactory through SingletonHolder.
     */
    companion object : SingletonHolder<AppUpdate, Context>(AppUpdateFactory())

    /**
     * Default update config, can be modified by remote config
     */
    private var updateState: AppUpdateState = DefaultUpdateConfig.fromConfig(null)

    /**
     * Counts started update flows. The count is compared with updateShowCount and reset to zero
     * when updates are turned off.
     */
    private val showCounter = ShowCounter(context)
    /**
     * Set here when a flexible update is already downloaded, and by UpdateStateListener on
     * DOWNLOADED.
     */
    internal var updateDownloaded = false

    internal val appUpdateManager by lazy { AppUpdateManagerFactory.create(context) }
    /**
     * Kept as a Lazy so that reading value creates the listener on first use and returns the same
     * instance afterwards, which lets register and unregister match.
     */
    internal val updateListener = lazy {
        UpdateStateListener(this)
    }

    /**
     * catch sits before onEach, so it handles only errors from fetchConfig. After catch applies
     * the default config, the flow ends and no later configs arrive.
     */
    init {
        Config.get()
            .fetchConfig(DefaultUpdateConfig())
            .catch {
                AppUpdateLog.d { "Error on config parsing. Apply default config" }
                applyConfig(DefaultUpdateConfig.fromConfig(null))
            }
            .onEach { applyConfig(it) }
            .launchIn(CoroutineLogScope.scope)
    }

    private fun applyConfig(config: AppUpdateState) {
        // An equal config is skipped, so the counter is reset only when the state actually changes
        // to updates-off.
        if (updateState != config) {
            updateState = config
            // Updates turned off: reset the show counter
            if (config.updateType.toPlayUpdateType() == null) {
                showCounter.count = 0
                AppUpdateLog.d { "clear update show count" }
            }
        }
    }

    /**
     * Check for an update and start update flow immediately
     */
    internal suspend fun startUpdate(
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ): Boolean {
        // With updates disabled, the method returns false without querying Play.
        val playUpdateType = updateState.updateType.toPlayUpdateType()
        if (playUpdateType == null) {
            return false
        }
        // Any failure to fetch update info is logged and mapped to null, which yields false.
        val result = try {
            appUpdateManager.requestAppUpdateInfo()
        } catch (error: Throwable) {
            AppUpdateLog.w(error) { "failed to check for update" }
            null
        }

        // The first matching branch wins. For example, a downloaded flexible update marks
        // updateDownloaded even when the show limit is already reached. With updateShowCount 3 and
        // a count of 3, the method returns false before the Play flow is started.
        return when {
            result == null -> {
                false
            }
            // Skip flexible update if already downloaded
            playUpdateType == AppUpdateType.FLEXIBLE &&
                    result.installStatus() == InstallStatus.DOWNLOADED -> {
                AppUpdateLog.i { "update already downloaded and ready to install" }
                updateDownloaded = true
                false
            }
            // Skip update if show limit reached
            showCounter.count >= updateState.updateShowCount -> {
                AppUpdateLog.i { "unable to show update: exceeds updateShowCount" }
                false
            }
            // Check that update is allowed
            result.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE -> {
                AppUpdateLog.i { "unable to show update: no update available" }
                false
            }
            !result.isUpdateTypeAllowed(playUpdateType) -> {
                AppUpdateLog.i { "unable to show update: no update available" }
                false
            }
            // Internet required to download updateList
            !ConnectionManager.getOrCreate(context).isNetworkAvailable -> {
                AppUpdateLog.i { "unable to show update: no internet" }
                false
            }
            // Show update or start downloading
            else -> {
                // The listener is registered before the flow starts, so install states reported
                // during the flow reach it.
                val isFlexible = playUpdateType == AppUpdateType.FLEXIBLE
                if (isFlexible) {
                    appUpdateManager.registerListener(updateListener.value)
                }
                // An exception from starting the flow is logged and treated as not started,
                // through getOrDefault(false).
                val flowStarted = runCatching {
                    appUpdateManager.startUpdateFlowForResult(
                        result,
                        activityResultLauncher,
                        AppUpdateOptions.defaultOptions(playUpdateType)
                    )
                }
                    .onFailure { error ->
                        AppUpdateLog.w(error) { "failed to show update" }
                    }
                    .getOrDefault(false)
                when {
                    flowStarted -> {
                        AppUpdateLog.i { "show update dialog. flexible = $isFlexible" }
                        // The count grows only when the flow actually started.
                        showCounter.increment()
                    }
                    else -> {
                        AppUpdateLog.i { "unable to show update: flow not started" }
                        // Unregisters the listener so that a flow that did not start leaves no
                        // callback behind.
                        appUpdateManager.unregisterListener(updateListener.value)
                    }
                }
                // The result is true only when the Play flow was started.
                flowStarted
            }
        }
    }
}
