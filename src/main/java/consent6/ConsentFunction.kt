/*
 * Puts two unrelated one-argument functions behind one Function1, picked by kind; the target must
 * match the kind, or the cast throws.
 */
package consent6

import app.analytics.events.EventBatchController

class ConsentFunction(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            0 -> {
                (target as ConsentManager).updateIdentificationIds()
                Unit
            }
            else -> (p1 as Long) >= (target as EventBatchController).configProvider.getCurrentConfig().getBatchThresholdCount()
        }
    }
}
