/*
 * Adds to AdNetworkConfig the mediation SDK settings, three MediatorConfig units named primary,
 * secondary and fallback, and a per-format support check.
 */
package ad.network.config

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.MediationSdkSupport

interface MediationConfigProvider : AdNetworkConfig {

    fun getPlacementSettings(): MediationSdkSupport

    fun getPrimaryUnit(): MediatorConfig

    fun getSecondaryUnit(): MediatorConfig

    fun getFallbackUnit(): MediatorConfig

    fun supports(adType: AdFormat): Boolean
}
