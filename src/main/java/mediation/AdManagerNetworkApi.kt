/*
 * Each call takes a placement name. loadAd also takes optional bid params, null for none, and a
 * timeout in seconds, while the readiness checks answer at once.
 */
package mediation

import brivitra.BidRequestParams

/**
 * The ads facade's calls that reach the ad networks: loading a placement, the native and app-open
 * readiness, and the mediation debugger.
 */
interface AdManagerNetworkApi {

    fun loadAd(placement: String, param: BidRequestParams?, timeoutSec: Int)

    fun isNativeReady(placement: String): Boolean

    fun isAppOpenReady(placement: String): Boolean

    fun showMediationDebugger()
}
