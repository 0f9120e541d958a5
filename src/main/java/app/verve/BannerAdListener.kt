/*
 * Passes a loaded banner's clicks and impressions to tryTransition. The load callbacks keep their
 * empty inherited bodies.
 */
package app.verve

internal class BannerAdListener(private val banner: VerveBannerAd) : AbstractAdListener() {

    override fun onAdClick() {
        // 2: click
        banner.tryTransition(2)
    }

    override fun onAdImpression() {
        // 1: impression
        banner.tryTransition(1)
    }
}
