package firebase.sessions.model

/**
 * Create a new ApplicationInfo.
 *
 * @param appId The App ID, which is usually the package name of the Android app.
 * @param deviceModel The Device model of an Android device.
 * @param sessionSdkVersion The sessions SDK version.
 * @param osVersion The OS version of an Android device.
 * @param logEnvironment The log environment.
 * @param androidAppInfo The information about the Android application.
 */
internal data class ApplicationInfo(
    val appId: String,
    val deviceModel: String,
    val sessionSdkVersion: String = "2.0.6",
    val osVersion: String,
    val logEnvironment: LogEnvironment = LogEnvironment.LOG_ENVIRONMENT_PROD,
    val androidAppInfo: AndroidApplicationInfo
)
