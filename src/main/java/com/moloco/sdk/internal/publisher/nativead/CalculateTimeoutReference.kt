/*
 * Adapts LoadTiming to a function type, forwarding each Long to calculateTimeout for a Duration.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.publisher.LoadTiming
import kotlin.time.Duration

internal class CalculateTimeoutReference(
    private val receiver: LoadTiming
) : (Long) -> Duration {
    override fun invoke(p1: Long): Duration = receiver.calculateTimeout(p1)
}
