/*
 * Relays the SDK's initialization outcome: a null error triggers onSuccess, and any other error is
 * passed unchanged to onError.
 */
package network.inmobi

import com.inmobi.sdk.SdkInitializationListener
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback

class InMobiInitListener(
    private val onSuccess: InitSuccessCallback,
    private val onError: InitErrorCallback
) : SdkInitializationListener {

    override fun onInitializationComplete(error: Error?) {
        if (error == null) {
            onSuccess()
        } else {
            onError(error)
        }
    }
}
