/*
 * Implements ly.e by forwarding each value passed to accept to a stored lambda, which switchIndex
 * casts to one of four callback types. Indexes other than 0, 1 and 2, including negatives, go to
 * the service-dispatch lambda. The cast runs on each accept, so a mismatched target throws
 * ClassCastException only when a value arrives.
 */
package com.lorrafen.ads

import purchase.consume.ConsumeFailureHandler
import kotlin.jvm.internal.Lambda
import app.stability.ServiceDispatchLambda

class ConsumerAdapter<T>(@JvmField val target: Lambda<*>, @JvmField val switchIndex: Int) :
    ly.e<T> {
    override fun accept(p0: T) {
        when (switchIndex) {
            0 -> {
                (target as AdsResultCallback).invoke(p0)
            }
            1 -> {
                (target as ConsumeFailureHandler).invoke(p0)
            }
            2 -> {
                (target as AdsUpdateCallback).invoke(p0)
            }
            else -> {
                (target as ServiceDispatchLambda).invoke(p0)
            }
        }
    }
}
