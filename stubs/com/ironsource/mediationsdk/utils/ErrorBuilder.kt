package com.ironsource.mediationsdk.utils

import com.ironsource.mediationsdk.logger.IronSourceError

/** Stand-in for LevelPlay's error builder (load failed 510, show failed 509). */
object ErrorBuilder {
    @JvmStatic
    fun buildLoadFailedError(message: String?) = IronSourceError(510, message)

    @JvmStatic
    fun buildShowFailedError(instance: String, adUnit: String) =
        IronSourceError(509, "$adUnit Show Fail - $instance")
}
