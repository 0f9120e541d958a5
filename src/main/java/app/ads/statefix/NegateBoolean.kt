/*
 * Function that inverts its Boolean argument; NEGATE is a shared one-argument instance.
 */
package app.ads.statefix

import kotlin.jvm.internal.Lambda

class NegateBoolean(arity: Int) : (Boolean) -> Boolean, Lambda<Boolean>(arity) {

    companion object {
        @JvmField
        val NEGATE = NegateBoolean(1)
    }

    override fun invoke(enabled: Boolean): Boolean = !enabled

}
