/*
 * Single-method interface, so a lambda can serve as the price ceiling's display listener.
 */
package ceiling

import com.lorrafen.ads.AdFormat

/** Told when a full-screen ad served without bidding is displayed (the price ceiling counts its shows). */
fun interface PriceCeilingListener {
    /**
     * Called once per display, with the format of the ad that was shown.
     */
    fun onDisplayed(format: AdFormat)
}
