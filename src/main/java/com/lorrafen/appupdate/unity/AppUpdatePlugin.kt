package com.lorrafen.appupdate.unity

import app.appupdate.AppUpdate

/**
 * Functions used by unity to interact with AppUpdate.
 */
@Suppress("unused", "FunctionName")
object AppUpdatePlugin {

    /**
     * The instance is resolved once, when this object is first touched, and shared by both calls.
     */
    private val updater: AppUpdate = AppUpdate.get()

    /**
     * Requests to install ready to install update.
     */
    @JvmStatic
    fun InstallUpdate(): Boolean {
        if (updater.updateDownloaded) {
            updater.appUpdateManager.completeUpdate()
            // Clearing the flag means a second call returns false instead of completing the same
            // update twice.
            updater.updateDownloaded = false
            return true
        }
        return false
    }

    /**
     * Returns if the update is ready to install.
     */
    @JvmStatic
    fun IsUpdateReadyToInstall(): Boolean {
        return updater.updateDownloaded
    }
}
