/*
 * Passes the AdMob SDK's initialization-complete event to the wrapper's success callback, then
 * records a network in the shared initialized-networks registry.
 */
package ads.admob

import ads.network.base.InitSuccessCallback
import ads.network.base.InitializedNetworks
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Init successful listener.
 */
class AdMobInitListener(private val callback: InitSuccessCallback) : OnInitializationCompleteListener {

    /**
     * Runs for whatever status the SDK reports, without reading it, and calls the callback before
     * updating the registry.
     */
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        callback.invoke()
        InitializedNetworks.markInitialized(AdNetwork.GoogleAdManager, "AdMobWrapper")
    }

}
