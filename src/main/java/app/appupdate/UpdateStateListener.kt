/*
 * Reacts to Play install state changes for a flexible update started by AppUpdate. On DOWNLOADED,
 * it sets the owner's updateDownloaded flag. On DOWNLOADED, CANCELED or FAILED, it unregisters the
 * owner's shared listener instance, which stops further callbacks. DOWNLOADING is ignored, and
 * other states are only logged.
 */
package app.appupdate

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import updatelog.AppUpdateLog

internal class UpdateStateListener(private val owner: AppUpdate) : InstallStateUpdatedListener {

    override fun onStateUpdate(state: InstallState) {
        // The with block resolves appUpdateManager, updateListener and updateDownloaded against
        // the owning AppUpdate.
        with(owner) {
            when (state.installStatus()) {
                InstallStatus.CANCELED,
                InstallStatus.FAILED -> {
                    // updateListener.value is the same instance that AppUpdate registered, so this
                    // call removes this listener.
                    appUpdateManager.unregisterListener(updateListener.value)
                    AppUpdateLog.d { "update state: $state" }
                }
                InstallStatus.DOWNLOADED -> {
                    AppUpdateLog.i { "update downloaded and ready to install" }
                    updateDownloaded = true
                    appUpdateManager.unregisterListener(updateListener.value)
                }
                InstallStatus.DOWNLOADING -> {
                    // do nothing
                }
                else -> {
                    AppUpdateLog.d { "update state: $state" }
                }
            }
        }
    }
}
