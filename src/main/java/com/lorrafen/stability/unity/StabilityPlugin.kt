package com.lorrafen.stability.unity

import stability.Stability

/**
 * Stability helper for Unity.
 */
object StabilityPlugin {

    @JvmField
    val stabilityInfo: Stability = Stability.FACTORY.getInstance()

    /**
     * Returns the amount of available disk memory in bytes.
     */
    @JvmStatic
    fun GetAvailableDiskMemoryBytes(): Long =
            stabilityInfo.getDiskUsage().availableBytes
}
