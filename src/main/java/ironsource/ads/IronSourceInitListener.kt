package ironsource.ads

import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener

/**
 * Passes the ironSource init outcome to the network wrapper's success or error callback.
 */
class IronSourceInitListener(
    private val onSuccess: InitSuccessCallback,
    private val onFailure: InitErrorCallback,
) : InitListener {

    override fun onInitSuccess() {
        onSuccess.invoke()
    }

    override fun onInitFailed(error: IronSourceError) {
        // Only the numeric error code is kept, as the exception message; the rest of the
        // IronSourceError is not passed on.
        val e = Exception(error.errorCode.toString())
        onFailure.invoke(e)
    }

}
