/*
 * Adapts the Unity SDK initialization listener to the wrapper's callbacks. Completion invokes
 * onSuccess, and failure wraps the SDK message in an Exception passed to onFailure.
 */
package app.unityads

import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import ads.network.base.BaseAdNetworkWrapper
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds

internal class UnityInitListener(
    val onSuccess: InitSuccessCallback,
    val onFailure: InitErrorCallback
) : IUnityAdsInitializationListener {

    override fun onInitializationComplete() {
        onSuccess()
    }

    override fun onInitializationFailed(
        error: UnityAds.UnityAdsInitializationError?,
        message: String?
    ) {
        // A null message becomes "initialization failed". The error enum value is not passed on.
        onFailure(Exception(message ?: "initialization failed"))
    }
}
