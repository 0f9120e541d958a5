package com.lorrafen.stability.unity

import app.stability2.StabilityImpl
import stability.Stability

/**
 * Stability helper for Unity.
 */
object StabilityPlugin {

    @JvmField
    val stabilityInfo: Stability = StabilityImpl.FACTORY.requireValue()

    /**
     * Returns the amount of available disk memory in bytes.
     */
    @JvmStatic
    fun GetAvailableDiskMemoryBytes(): Long =
            stabilityInfo.getDiskUsage().availableBytes
}
