/*
 * A single-method interface, so a lambda can be passed as the listener.
 */
package app.ads.core

import com.lorrafen.ads.AdFormat

/** Told when a full-screen ad served without bidding is shown (the price ceiling counts its shows). */
fun interface AdEventListener {
    fun onShown(format: AdFormat)
}
