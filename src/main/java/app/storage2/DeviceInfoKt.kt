package app.storage2

import android.content.Context
import android.net.ConnectivityManager
import connection.getConnectionType

/** The current network's transport as the connection module names it ("wifi", "cellular", "none", ...). */
fun Context.getNetworkType(): String =
    getConnectionType(getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

/**
 * The build's device characteristics system property (for example "tablet" or "default"); empty
 * when it cannot be read.
 */
fun Context.getDeviceTypeProp(): String = runCatching {
    Class.forName("android.os.SystemProperties")
        .getMethod("get", String::class.java)
        .invoke(null, "ro.build.characteristics") as String
}.getOrDefault("")

/** The app's own version code; 0 when the package lookup fails. */
val Context.currentVersionCode: Int
    get() = runCatching {
        @Suppress("DEPRECATION")
        getPackageInfo2(0, packageName).versionCode
    }.getOrDefault(0)
