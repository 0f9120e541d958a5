package m6

import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import networkconfig.ConfigModel
import app.core.AppContextHolder
import ads.network.base.BaseAdNetworkWrapper

/** Google Mobile Ads' network wrapper: with GAM's config for GAM, with AdMob's for AdMob (one SDK). */
internal class AdMobInitializer<T : ConfigModel>(
    network: AdNetwork,
    config: T,
    contextHolder: AppContextHolder,
) : BaseAdNetworkWrapper<T>(network, config, contextHolder) {

    override fun initializeNetwork(
        onSuccess: InitSuccessCallback,
        onError: InitErrorCallback,
    ) {
        val listener = InitCompleteListener(onSuccess)
        // Only onSuccess is passed on, and the listener calls it whatever the initialization
        // status reports.
        MobileAds.initialize(context, listener)
    }
}
