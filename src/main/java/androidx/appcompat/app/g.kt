/*
 * Builds the API 33 flags object that asks getPackageInfo for the package's permissions; callers
 * must check the API level first.
 */
package androidx.appcompat.app

import android.content.pm.PackageManager
import androidx.annotation.RequiresApi

/**
 * The program's packed Tiramisu API helper under its short name: [b] the flags of the
 * PackageInfoFlags overload of getPackageInfo (GET_PERMISSIONS, as the older overload asks).
 */
object g {
    @JvmStatic
    @RequiresApi(33)
    fun b(): PackageManager.PackageInfoFlags =
        PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
}
