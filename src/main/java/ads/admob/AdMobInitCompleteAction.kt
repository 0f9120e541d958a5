/*
 * An RxJava Action run when the AdMob wrapper finishes setting up; it only logs.
 */
package ads.admob

import com.lorrafen.ads.AdNetwork
import io.reactivex.functions.Action
import quaterex.AdLogger

/**
 * Runs once the AdMob wrapper's set-up step is done: logs it under the wrapper's tag.
 */
class AdMobInitCompleteAction : Action {
    override fun run() {
        // The tag is the network name in upper case.
        AdLogger.instance.log { "[${AdNetwork.AdMob.networkName.uppercase()}] wrapper set-up complete" }
    }
}
