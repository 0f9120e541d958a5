/*
 * Adapts Ogury's start listener to the wrapper's callbacks: onStarted runs the success callback
 * with no arguments, and onFailed passes the OguryError to the error callback.
 */
package ogury

import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import com.ogury.core.OguryError
import com.ogury.sdk.OguryOnStartListener

class OguryStartCallback(
    private val onStartedAction: InitSuccessCallback,
    private val onFailedAction: InitErrorCallback
) : OguryOnStartListener {

    override fun onFailed(error: OguryError) {
        onFailedAction(error)
    }

    override fun onStarted() {
        onStartedAction()
    }
}
