/*
 * NetworkAdapter subclass that adds nothing; NetworkRegistry builds it with the banner format.
 */
package app.ads.network

import com.lorrafen.ads.AdFormat

internal class BannerNetwork(adFormat: AdFormat) : NetworkAdapter(adFormat)
