package firebase.sessions.model

/**
 * Create a new AndroidApplicationInfo.
 *
 * @param packageName The package name of the android app.
 * @param versionName The version name (displayed to users) of the android app.
 * @param appBuildVersion The version code (integer newer = more recent) of the android app.
 * @param deviceManufacturer The manufacturer of android device where the app is installed.
 * @param currentProcessDetails The details of the process which its installation is logged.
 * @param appProcessDetails The details of the process of the calling app.
 */
internal data class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val deviceManufacturer: String,
    val currentProcessDetails: ProcessDetails,
    val appProcessDetails: ArrayList<ProcessDetails>
)
