/*
 * Adapts one of four lambda types to an Rx Consumer and forwards each value unchanged; kind picks
 * which cast is used.
 */
package consent6

import applies.ConsentLambda
import com.lorrafen.ads.AdsStateLambda
import consentflow.ConsentFlowLambda
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Lambda
import tracking.TrackingLambda

class ForwardingConsumer(
    private val target: Lambda<*>,
    private val kind: Int,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as AdsStateLambda).invoke(value)
            1 -> (target as ConsentFlowLambda).invoke(value)
            2 -> (target as ConsentLambda).invoke(value)
            else -> (target as TrackingLambda).invoke(value)
        }
    }
}
