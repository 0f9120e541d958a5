/*
 * Context helpers that read facts about the app's own package and about the device. Package
 * manager calls choose the API 33 flags form or the older int form by SDK level, and the version
 * helpers go through getPackageInfo2. Failed lookups end as null, 0 or "unknown", except in
 * getPackageInfo2, which lets NameNotFoundException through to its caller.
 */
@file:JvmName("ContextUtilsKt")

package app.storage2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import connection.getConnectionType
import com.lorrafen.hidden.spots.R

fun Context.isDebuggable(): Boolean {
    return applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

fun Context.getInstallerPackageName2(): String? {
    // Any failure, such as the package not being found, yields null.
    return runCatching {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(packageName).installingPackageName
        } else {
            packageManager.getInstallerPackageName(packageName)
        }
    }.getOrNull()
}

/**
 * A missing key gives null, and so does a null metaData bundle, because the getString call on it
 * throws and the catch turns that into null.
 */
fun Context.getMetaDataString(key: String?): String? {
    return try {
        return if (Build.VERSION.SDK_INT < 33) {
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
        } else {
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            )
        }.metaData.getString(key)
    } catch (e: Exception) {
        null
    }
}

/**
 * Throws NameNotFoundException for an unknown package; on API 33+ the flags are widened to Long.
 */
fun Context.getPackageInfo2(flags: Int, packageName: String): PackageInfo {
    return if (Build.VERSION.SDK_INT < 33) {
        packageManager.getPackageInfo(
            packageName,
            flags
        )
    } else {
        packageManager.getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(flags.toLong())
        )
    }
}

/**
 * Comma-joined tags of the configured locale list, e.g. "en-US,fr-FR".
 */
fun Context.getLocaleLanguageTags(): String =
    this.resources.configuration.locales.toLanguageTags()

fun Context.getVersionCode(): String {
    var version = "unknown"
    try {
        // On API 28+ the full long code is used; the result stays "unknown" when the own package
        // can't be found.
        version = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getPackageInfo2(0, packageName).longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo2(0, packageName).versionCode.toString()
        }
    } catch (ignored: PackageManager.NameNotFoundException) {
    }
    return version
}

fun Context.getVersionName(): String {
    // A failed lookup and a null versionName both give "unknown".
    return try {
        getPackageInfo2(0, packageName).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        "unknown"
    } ?: "unknown"
}

fun Context.isTablet() = resources.getBoolean(R.bool.is_tablet)

/**
 * The version code as a number; 0 when the own package lookup fails.
 */
val Context.currentVersionCode: Int
    get() = getVersionCode().toIntOrNull() ?: 0

/**
 * "tablet" or "phone", from the same resource as [isTablet].
 */
fun Context.getDeviceTypeProp(): String = if (isTablet()) "tablet" else "phone"

/**
 * The transport of the active network ("wifi", "cellular", ..., "none").
 */
fun Context.getNetworkType(): String =
    getConnectionType(getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
