package app.crashreport

import app.memory.DiskInfo
import app.memory.RamInfo

/**
 * Pairs the RAM and disk snapshots so a crash report carries both together.
 */
data class CrashMemoryData(
    val ramInfo: RamInfo,
    val diskInfo: DiskInfo,
)
