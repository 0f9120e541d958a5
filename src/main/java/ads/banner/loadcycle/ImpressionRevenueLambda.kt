package ads.banner.loadcycle

import com.lorrafen.ads.ComparableDouble
import adbanner.AdBanner

/**
 * Callback for banner events: 1 counts an impression, logs it and emits its revenue; 2 counts a
 * click; any other value, including null, is ignored.
 */
internal class ImpressionRevenueLambda(
    private val controller: PrecacheBannerLoader,
    private val banner: AdBanner
) : (Int?) -> Unit {

    // 1 is an impression, 2 is a click
    override fun invoke(scenario: Int?) {
        when (scenario) {
            1 -> {
                // The impression count is incremented before the analytics log and the revenue
                // emission.
                controller.prefs.apply {
                    // Increment banner impression counts
                    bannerImpressionCount++

                    controller.analytics.logImpression(
                        adInfo = banner.adInfo,
                        selectedNetwork = controller.settings.mediatorConfig.network.mediationNetwork
                    )
                    // Revenue is emitted once per impression event, wrapped as ComparableDouble.
                    controller.revenueSubject.emit(ComparableDouble(
                        value = banner.adInfo.revenue
                    ))
                }
            }
            2 -> {
                controller.prefs.bannerClickCount++
            }
            else -> Unit
        }
    }
}
