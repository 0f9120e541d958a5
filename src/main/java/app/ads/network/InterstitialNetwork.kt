/*
 * NetworkAdapter subclass that adds nothing; NetworkRegistry builds it with the interstitial
 * format.
 */
package app.ads.network

import com.lorrafen.ads.AdFormat

internal class InterstitialNetwork(adFormat: AdFormat) : NetworkAdapter(adFormat)
