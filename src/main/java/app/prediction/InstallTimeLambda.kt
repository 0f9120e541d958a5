/*
 * Reads the app's first install time in epoch milliseconds from its own package info, choosing the
 * getPackageInfo call by SDK level, with GET_PERMISSIONS below Tiramisu.
 */
package app.prediction

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

internal class InstallTimeLambda(
    private val application: Application
) : () -> Long {

    override fun invoke(): Long {
        val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.packageManager.getPackageInfo(
                application.packageName,
                androidx.appcompat.app.g.b(),
            )
        } else {
            application.packageManager.getPackageInfo(
                application.packageName,
                PackageManager.GET_PERMISSIONS,
            )
        }

        return packageInfo.firstInstallTime
    }
}
