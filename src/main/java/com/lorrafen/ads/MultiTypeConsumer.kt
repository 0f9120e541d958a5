/*
 * Implements ly.e by forwarding each accepted value to a stored lambda, with switchIndex choosing
 * among six cast targets, one of them m0 from io.ktor. Indexes 0 to 4 map to fixed types, and any
 * other value, including negatives, reaches the effect handler. The cast happens inside each
 * accept, so a mismatched target is not detected when the consumer is built but fails with
 * ClassCastException once a value arrives.
 */
package com.lorrafen.ads

import effects.EffectHandler
import identifiers.IdentifierCallback
import io.ktor.utils.io.m0
import kotlin.jvm.internal.Lambda
import tracking.Tracker
import vendorlist.VendorListStateCallback

class MultiTypeConsumer<T>(@JvmField val target: Lambda<*>, @JvmField val switchIndex: Int) :
    ly.e<T> {
    override fun accept(p0: T) {
        when (switchIndex) {
            0 -> {
                (target as AdsUpdateCallback).invoke(p0)
            }
            1 -> {
                (target as IdentifierCallback).invoke(p0)
            }
            2 -> {
                (target as Tracker.Listener).invoke(p0)
            }
            3 -> {
                (target as m0).invoke(p0)
            }
            4 -> {
                (target as VendorListStateCallback).invoke(p0)
            }
            else -> {
                (target as EffectHandler).invoke(p0)
            }
        }
    }
}
