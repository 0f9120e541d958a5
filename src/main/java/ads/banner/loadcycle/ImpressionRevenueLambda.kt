/*
 * Handles banner events passed in as an Int. An impression increments the session impression
 * count, logs the impression with the mediator's network, and passes the banner's price to
 * controller.channel.b as a ComparableDouble. A click only increments the click count. Any other
 * code is ignored.
 */
package ads.banner.loadcycle

import com.lorrafen.ads.ComparableDouble
import ad.banner.state.BannerContainer as AdBanner

internal class ImpressionRevenueLambda(
    private val controller: PrecacheBannerLoader,
    private val banner: AdBanner
) : (Int?) -> Unit {

    // 1 is an impression, 2 is a click
    override fun invoke(scenario: Int?) {
        // scenario is nullable, and null falls to the else branch like any other unknown code.
        when (scenario) {
            1 -> {
                controller.sessionPrefs.apply {
                    // Increment banner impression counts
                    bannerImpressionCount++

                    controller.statsTracker.logImpression(
                        adInfo = banner.ad,
                        mediator = controller.bannerConfig.mediatorConfig.mediatorAdNetwork.network
                    )
                    controller.channel.b(ComparableDouble(
                        value = banner.ad.price
                    ))
                }
            }
            2 -> {
                controller.sessionPrefs.bannerClickCount++
            }
            else -> Unit
        }
    }
}
