package com.moloco.sdk.internal.publisher

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/** Stand-in for the Moloco SDK's load timing: the time left of a load timeout that started at startMillis. */
class LoadTiming(private val startMillis: Long, private val timeoutMillis: Long) {
    fun calculateTimeout(nowMillis: Long): Duration =
        (timeoutMillis - (nowMillis - startMillis)).coerceAtLeast(0).milliseconds
}
