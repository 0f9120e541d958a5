/*
 * Callback pair a banner load cycle reports to: loaded with its price, or failed.
 */
package ads.banner.loadcycle

interface DalvaVelListener {

    fun onBannerLoaded(price: Double)

    fun onBannerFailed()
}
