/*
 * Collects device, OS, screen, network and app build attributes from Build, the Context and its
 * resources, plus identifiers that arrive asynchronously. Plain fields are read once at
 * construction and lazy ones on first access, then cached. The init block subscribes to four
 * IdentificationHub streams whose callbacks later write advertisingId, limitAdTracking,
 * installerId and appSetId. Until those streams emit, the identifier fields stay null and
 * limitAdTracking stays false, so readers must accept missing values.
 */
package device.info

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.DisplayMetrics
import app.lifecycle.di.LifecycleComponent
import app.storage2.currentVersionCode
import app.storage2.getDeviceTypeProp
import app.storage2.getInstallerPackageName2
import app.storage2.getNetworkType
import app.storage2.getWindowSize
import adid.IdentificationHub
import com.lorrafen.hidden.spots.R
import errors.ErrorReporter
import session.LifecycleTracker
import java.util.Locale
import java.util.TimeZone

class DeviceInfo(val context: Context) {
    var advertisingId: String? = null
    var limitAdTracking: Boolean = false
    var installerId: String? = null
    var appSetId: String? = null

    /**
     * LifecycleComponent.get() runs during construction, so that component must be available
     * before any DeviceInfo is created.
     */
    val sessionTracker: LifecycleTracker = LifecycleComponent.get().diApplicationTracker

    // Device fields
    val deviceType: String = context.getString(R.string.device_type)
    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val osName: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val locale: Locale = Locale.getDefault()
    val packageName: String = context.packageName
    val screenSize: String by lazy {
        formatScreenSize(
            context.getWindowSize()
        )
    }
    val deviceTypeProp by lazy { context.getDeviceTypeProp() }
    val appPackage: String = context.packageName
    val network: String by lazy { context.getNetworkType() }
    val versionCode: Int by lazy { context.currentVersionCode }
    /**
     * Holds the result of getInstallerPackageName2, or "unknown" when it returns null.
     */
    val batteryInfo: String by lazy { context.getInstallerPackageName2() ?: "unknown" }

    val screenDensity: String = getScreenDensityName()
    val densityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    /**
     * rawOffset in milliseconds divided by 3,600,000 gives hours without daylight saving; for
     * example, 19,800,000 ms gives 5.5.
     */
    val dateTimezone: Float =
        (TimeZone.getDefault().rawOffset / (60 * 60 * 1000).toFloat())

    init {
        val identification = IdentificationHub.get()

        identification.idSingle
            .doOnSuccess { advertisingId = it }
            .subscribe()

        identification.adIdInfo
            .doOnSuccess(AdTrackingListener(this))
            .subscribe()

        // The try covers only exceptions thrown synchronously while setting up the stream; such an
        // exception is wrapped and reported, and the next subscription still runs.
        try {
            identification.firebaseIdFlow
                .doOnNext { installerId = it }
                .subscribe()
        } catch (e: Exception) {
            ErrorReporter.report(RuntimeException("AAM-4412: firebaseInstanceId", e))
        }

        try {
            identification.cachedIdFlow
                .doOnNext { appSetId = it }
                .subscribe()
        } catch (e: Exception) {
            ErrorReporter.report(RuntimeException("AAM-4412: adjustId", e))
        }
    }

    val libraryVersion: String = "5.2.0"
    val libraryVersionName: String = "5.2.0-main"
    val buildFlavor: String = "main"

    /**
     * Point(1080, 2340) becomes "1080x2340", and a null size becomes "unknown".
     */
    private fun formatScreenSize(size: Point?): String {
        return size?.let { "${it.x}x${it.y}" } ?: "unknown"
    }

    private fun getScreenDensityName(): String {
        // Only exact bucket values match, so 480 gives XXHDPI while an in-between value such as
        // 420 gives "unknown".
        return when (context.resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> "LDPI"
            DisplayMetrics.DENSITY_MEDIUM -> "MDPI"
            DisplayMetrics.DENSITY_HIGH -> "HDPI"
            DisplayMetrics.DENSITY_XHIGH -> "XHDPI"
            DisplayMetrics.DENSITY_XXHIGH -> "XXHDPI"
            DisplayMetrics.DENSITY_XXXHIGH -> "XXXHDPI"
            DisplayMetrics.DENSITY_TV -> "TV"
            else -> "unknown"
        }
    }
}
