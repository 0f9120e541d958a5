/*
 * Adapts a plain function to Kotlin's one-argument Lambda type, and every invoke passes its
 * argument straight to dispatch.
 */
package app.stability

import kotlin.jvm.internal.Lambda

/**
 * Hands each value it is given (the watchdog's [app.anr.AnrReport], a stream's item) to the
 * stability tracking that created it.
 */
class TrackingDispatchLambda(private val dispatch: (Any?) -> Unit) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) = dispatch(p1)
}
