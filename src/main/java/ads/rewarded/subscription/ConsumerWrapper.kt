/*
 * Adapts a lambda to the ly.e consumer interface: kind 0 casts target to ControllerUpdateLambda,
 * kind 1 to SyncLambda, and any other kind to BillingEventHandler.
 */
package ads.rewarded.subscription

import app.anr.SyncLambda
import app.billing2.BillingEventHandler
import kotlin.jvm.internal.Lambda

class ConsumerWrapper(
    private val target: Lambda<*>,
    private val kind: Int
) : ly.e<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            0 -> (target as ControllerUpdateLambda).invoke(t)
            1 -> (target as SyncLambda).invoke(t)
            else -> (target as BillingEventHandler).invoke(t)
        }
    }
}
