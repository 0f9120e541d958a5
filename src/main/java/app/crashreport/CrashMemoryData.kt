/*
 * Holds RAM and disk information together as one immutable value.
 */
package app.crashreport

import device.memory2.DiskInfo
import device.memory2.RamInfo

internal data class CrashMemoryData(
    val ramInfo: RamInfo,
    val diskInfo: DiskInfo,
)
