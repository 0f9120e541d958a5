/*
 * NetworkAdapter subclass that adds nothing; NetworkRegistry builds it with the rewarded format.
 */
package app.ads.network

import com.lorrafen.ads.AdFormat

internal class RewardedNetwork(adFormat: AdFormat) : NetworkAdapter(adFormat)
