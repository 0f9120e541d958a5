/*
 * Holds one captured value and, when RxJava runs it as an Action, writes a set-up line for that
 * network through the shared logger.
 */
package androidx.compose.ui.graphics.colorspace

import com.lorrafen.ads.AdNetwork
import io.reactivex.functions.Action
import quaterex.AdLogger

/**
 * The program's packed no-argument actions over one captured value ([kind] tells them apart):
 * kind 3 is a network wrapper's set-up step, logging that [target], its network, is set up (its
 * start then waits for its config and an active activity).
 */
class e(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : Action {
    override fun run() {
        val network = target as AdNetwork
        // The name is upper-cased inside the lazy message, e.g. networkName "abc" logs "[ABC]
        // wrapper set up".
        AdLogger.instance.log { "[${network.networkName.uppercase()}] wrapper set up" }
    }
}
