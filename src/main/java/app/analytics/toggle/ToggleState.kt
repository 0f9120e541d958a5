package app.analytics.toggle

import java.util.concurrent.atomic.AtomicBoolean
import l00.x1_2
import l00.y1_2

/**
 * Holds initial toggle value and state flow for the enabled events.
 */
private class ToggleState {

    private val enabledFlag = AtomicBoolean(false)
    private val readyFlag = AtomicBoolean(false)

    /**
     * True only when both flags are set; both start false.
     */
    val initialValue: Boolean
        get() = enabledFlag.get() && readyFlag.get()

    /**
     * Seeded once with initialValue, which is false at construction.
     */
    val stateFlow: x1_2<Boolean> = y1_2.a(initialValue)
}
