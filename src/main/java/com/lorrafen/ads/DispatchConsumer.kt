/*
 * Implements ly.e for non-null values by handing each accepted value to a stored lambda, which
 * switchIndex casts to one of five callback types. Indexes 0 to 3 pick fixed types, and any other
 * index reaches the vendor-list callback. A target of the wrong type fails with ClassCastException
 * at the first accept, not at construction.
 */
package com.lorrafen.ads

import effects.EffectHandler
import kotlin.jvm.internal.Lambda
import app.stability.TrackingDispatchLambda
import vendorlist.VendorListCallback

class DispatchConsumer<T : Any>(@JvmField val target: Lambda<*>, @JvmField val switchIndex: Int) : ly.e<T> {
    override fun accept(p0: T) {
        when (switchIndex) {
            0 -> {
                (target as AdsEventCallback).invoke(p0)
            }
            1 -> {
                (target as TrackingDispatchLambda).invoke(p0)
            }
            2 -> {
                (target as AdsInitCallback).invoke(p0)
            }
            3 -> {
                (target as EffectHandler).invoke(p0)
            }
            else -> {
                (target as VendorListCallback).invoke(p0)
            }
        }
    }
}
