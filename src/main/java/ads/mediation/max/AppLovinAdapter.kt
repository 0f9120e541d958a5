/*
 * Wraps the AppLovin SDK in MAX mediation mode as an ad network, keeps its settings in step with
 * the mediation config, and reports impressions to analytics. The initial config goes through
 * onConfigUpdated at construction, and later updates go through it as well. initializeNetwork
 * builds the SDK instance and applies the same settings before starting it. trackImpression sends
 * a format-specific check event and then a revenue event.
 */
package ads.mediation.max

import android.os.Bundle
import analytics.Analytics
import ads.event.RevenueEvent
import ads.event.RevenueEventImpl
import ads.mediation.config.MediationConfig
import ads.network.base.BaseAdNetworkWrapper
import app.adapter.ClientAdapter
import app.core.AppContextHolder
import banner.size.BannerInfoProvider
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.applovin.sdk.AppLovinSdkSettings
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.CustomEvent
import com.lorrafen.ads.AdFormat
import com.lorrafen.hidden.spots.R

internal class AppLovinAdapter(
    initialConfig: MediationConfig,
    client: ClientAdapter,
    appContextHolder: AppContextHolder,
) : BaseAdNetworkWrapper<MediationConfig>(
    AdNetwork.Applovin,
    initialConfig,
    appContextHolder,
) {

    private val client = client.client
    private var sdk: AppLovinSdk? = null

    init {
        // This runs before initializeNetwork, so sdk is still null here and only the availability
        // lists and the base class see the first config.
        onConfigUpdated(initialConfig)
    }

    override fun initializeNetwork(
        success: () -> Unit,
        error: (Throwable) -> Unit,
    ) {
        val context = context

        val config = AppLovinSdkInitializationConfiguration
            .builder(context.getString(R.string.ad_mediation_max_api_key), context)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .apply {
                val config = config
                // With selective init, the SDK is given only the configured ad unit ids. An unset
                // id, such as an empty banner id, is dropped, while repeated ids are kept.
                if (config.isSelectiveInitEnabled) {
                    val list = arrayOf(
                        config.bannerConfig.adUnitId,
                        config.interConfig.adUnitId,
                        config.rewardedConfig.adUnitId,
                        config.interBiddingConfig.biddingAdUnitId,
                        config.rewardedBiddingConfig.biddingAdUnitId,
                    )
                    // The interstitial placements' own ad units plus the main ad units, without blank entries
                    val metaNetworkAdUnitIds = (config.interConfig.placementConfig.placementToAdUnitMap.values + list.toList())
                        .filter { it.isNotEmpty() }
                    setAdUnitIds(metaNetworkAdUnitIds)
                }
            }
            .build()

        // Settings are applied before initialize so the creative debugger flag and extra
        // parameters are in place at startup, and success runs only from the SDK's completion
        // callback.
        sdk = AppLovinSdk.getInstance(context)
            .apply {
                settings.also {
                    applySettings(it)
                }
                initialize(config) {
                    success()
                }
            }
    }

    fun trackImpression(impression: AdImpressionInfo, bannerInfo: BannerInfoProvider?) {
        when (impression.adType) {
            AdFormat.BANNER -> {
                // Only banner events also carry client and banner fields, and when bannerInfo is
                // null the banner fields are left out.
                val event = CustomEvent.Builder("ad_banner_impression_check")
                client.onEvent(event)
                impression.onEvent(event)
                bannerInfo?.onEvent(event)
                Analytics.sendEvent(event.build())
            }
            AdFormat.INTERSTITIAL -> {
                val event = CustomEvent.Builder("ad_interstitial_impression_check")
                impression.onEvent(event)
                Analytics.sendEvent(event.build())
            }
            AdFormat.REWARDED -> {
                val event = CustomEvent.Builder("ad_rewarded_impression_check")
                impression.onEvent(event)
                Analytics.sendEvent(event.build())
            }
        }

        // Revenue is sent for every impression whatever its format, with the price divided by
        // 1000, so a price of 2.5 is reported as 0.0025 USD.
        Analytics.sendRevenue(
            RevenueEventImpl(
                RevenueEvent.Type.REAL_TIME_REVENUE,
                "adjust_revenue_token",
                Bundle(),
                impression.price / 1000.0,
                "USD",
                impression.network.networkName,
                impression.adUnitId,
                impression.placement,
                "applovin_max_sdk",
            )
        )
    }

    override fun onConfigUpdated(config: MediationConfig) {
        // The per-format disabled network lists are copied into AdNetworkAvailability each time
        // this runs.
        AdNetworkAvailability.run {
            bannerNetworks = config.bannerDisabledNetworks
            interstitialNetworks = config.interDisabledNetworks
            rewardedNetworks = config.rewardedDisabledNetworks
        }

        // sdk is set only once initializeNetwork has run, so before that no settings are touched
        // here.
        sdk?.let { sdk ->
            sdk.settings?.let {
                applySettings(it)
            }
        }

        super.onConfigUpdated(config)
    }

    /**
     * Copies the creative debugger flag and every sdkExtraParams entry from the adapter's current
     * config onto the given settings object.
     */
    private fun applySettings(settings: AppLovinSdkSettings) {
        settings.isCreativeDebuggerEnabled = config.isCreativeDebuggerEnabled
        for ((key, value) in config.sdkExtraParams) {
            settings.setExtraParameter(key, value)
        }
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
