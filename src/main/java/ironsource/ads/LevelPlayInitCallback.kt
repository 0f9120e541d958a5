/*
 * Adapts the LevelPlay init listener to the network's callbacks. On failure, it wraps the SDK's
 * error message in a RuntimeException for onFailure. On success, it first registers an
 * ImpressionListener for the network and then calls onSuccess.
 */
package ironsource.ads

import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import com.ironsource.mediationsdk.IronSource
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener

internal class LevelPlayInitCallback(val network: LevelPlayAdNetwork, val onSuccess: InitSuccessCallback, val onFailure: InitErrorCallback) : LevelPlayInitListener {

    override fun onInitFailed(error: LevelPlayInitError) {
        val exception = RuntimeException(error.errorMessage)
        onFailure(exception)
    }

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        IronSource.addImpressionDataListener(ImpressionListener(network))

        onSuccess()
    }
}
