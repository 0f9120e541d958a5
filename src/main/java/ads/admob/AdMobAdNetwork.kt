/*
 * Wraps the AdMob SDK as one ad network of the shared base wrapper. Construction applies the
 * starting config, runs a completion action once, and applies the config again. initializeNetwork
 * hands the success callback to the SDK through AdMobInitListener.
 */
package ads.admob

import ad.analytics.impression.AdImpressionLogger
import ad.analytics.impression.AdMobAnalytics
import ads.network.base.BaseAdNetworkWrapper
import ads.network.base.InitErrorCallback
import ads.network.base.InitSuccessCallback
import ads.dalvavel.DalvaVelConfig
import androidx.compose.ui.graphics.colorspace.e
import app.core.AppContextHolder
import com.lorrafen.ads.AdNetwork
import com.google.android.gms.ads.MobileAds
import io.reactivex.Completable

/**
 * AdMob wrapper implementation.
 */
internal class AdMobAdNetwork(
    initialConfig: DalvaVelConfig,
    context: AppContextHolder
) : BaseAdNetworkWrapper<DalvaVelConfig>(AdNetwork.AdMob, initialConfig, context) {


    /**
     * Built on first read; the impression logger is exposed under its AdMob analytics interface.
     */
    val adapter: AdMobAnalytics by lazy { AdImpressionLogger() }

    init {
        onConfigUpdated(initialConfig)

        // Completable.fromAction runs nothing until subscribed, so the subscribe call on the next
        // line is what triggers the action.
        Completable.fromAction(e(AdNetwork.AdMob, 3))
            .subscribe(AdMobInitCompleteAction())

        onConfigUpdated(initialConfig)
    }

    override fun initializeNetwork(success: InitSuccessCallback, error: InitErrorCallback) {
        // The SDK finishes initializing asynchronously, and AdMobInitListener calls success once
        // the SDK reports its status.
        MobileAds.initialize(context, AdMobInitListener(success))
    }
}
