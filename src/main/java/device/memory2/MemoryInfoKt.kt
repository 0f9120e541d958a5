/*
 * Reads RAM figures from ActivityManager.getMemoryInfo into a RamInfo, keeping them in bytes, and
 * RamInfo divides by 1,000,000 only when reporting.
 */
package device.memory2

import android.app.ActivityManager
import android.content.Context
import app.storage2.activityManager

internal fun Context.readRamInfo(): RamInfo {
    val memInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memInfo)
    return RamInfo(
        availableBytes = memInfo.availMem,
        totalBytes = memInfo.totalMem,
        thresholdBytes = memInfo.threshold,
        lowMemory = memInfo.lowMemory
    )
}
