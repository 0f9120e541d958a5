/*
 * Copies the device's memory figures from the ActivityManager into a plain value.
 */
package hk

import android.app.ActivityManager
import android.content.Context

/** The device's RAM at one moment, in bytes. */
class MemoryInfo(val available: Long, val total: Long, val isLow: Boolean)

/** Reads the RAM figures from the ActivityManager. */
fun getMemoryInfo(context: Context): MemoryInfo {
    /**
     * getMemoryInfo fills this object in place rather than returning a new one.
     */
    val info = ActivityManager.MemoryInfo()
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
    return MemoryInfo(info.availMem, info.totalMem, info.lowMemory)
}
