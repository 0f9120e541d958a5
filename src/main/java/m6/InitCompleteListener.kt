/*
 * Bridges Google Mobile Ads initialization completion to the app. It runs the success callback
 * first and only then records AdMob in InitializedNetworks under the wrapper label, so code inside
 * the callback runs before that record exists.
 */
package m6

import ads.network.base.InitSuccessCallback
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitializedNetworks

class InitCompleteListener(
    private val onComplete: InitSuccessCallback,
) : OnInitializationCompleteListener {

    override fun onInitializationComplete(status: InitializationStatus) {
        onComplete.invoke()
        InitializedNetworks.markInitialized(AdNetwork.AdMob, "GoogleAdManagerWrapper")
    }
}
