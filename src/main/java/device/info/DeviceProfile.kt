/*
 * Gathers the same device, OS, screen, network and build attributes as DeviceInfo, but receives
 * its Identification source and LifecycleTracker through the constructor instead of fetching them.
 * Eager fields are read at construction and lazy ones on first access. The init block subscribes
 * to four identification streams whose callbacks set advertisingId, limitAdTracking, installId and
 * externalId when they emit, so those fields start as null or false.
 */
package device.info

import android.content.Context
import android.os.Build
import app.storage2.currentVersionCode
import app.storage2.getDeviceTypeProp
import app.storage2.getNetworkType
import app.storage2.getWindowSize
import adid.Identification
import com.lorrafen.hidden.spots.R
import session.LifecycleTracker
import java.util.TimeZone

/**
 * Device info collector.
 */
class DeviceProfile(
    val context: Context,
    identification: Identification,
    val sessionTracker: LifecycleTracker
) {

    var advertisingId: String? = null
    var limitAdTracking: Boolean = false

    // Device fields
    val deviceType: String = context.getString(R.string.device_type)
    val device: String = Build.DEVICE
    val brand: String = Build.BRAND
    val manufacturer: String = Build.MANUFACTURER
    val model: String = Build.MODEL
    val osName: String = "android"
    val osVersion: String = Build.VERSION.RELEASE
    val packageName: String = context.packageName
    val screenSize: String by lazy { context.getWindowSize()?.let { "${it.x}x${it.y}" } ?: "unknown" }
    val deviceTypeProp by lazy { context.getDeviceTypeProp() }
    val network: String by lazy { context.getNetworkType() }
    val versionCode: Int by lazy { context.currentVersionCode }
    val densityDpi: String = context.resources.displayMetrics.densityDpi.toString()
    /**
     * Offset in hours from the raw offset; for example, -18,000,000 ms gives -5.0.
     */
    val timeZoneOffset: Float = (TimeZone.getDefault().rawOffset / (60 * 60 * 1000).toFloat())

    var installId: String? = null
    var externalId: String? = null

    /**
     * Unlike DeviceInfo, nothing here is caught, so a subscription that throws synchronously
     * aborts construction and skips the rest.
     */
    init {
        identification.idSingle
            .subscribe { advertisingId = it }

        identification.adIdInfo
            .subscribe { limitAdTracking = it.isLimitAdTrackingEnabled }

        identification.firebaseIdFlow
            .subscribe { installId = it }

        identification.cachedIdFlow
            .subscribe { externalId = it }
    }

    val libraryVersion: String = "5.2.0"
    val buildFlavor: String = "main"
}
