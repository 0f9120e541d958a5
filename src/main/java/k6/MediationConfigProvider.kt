/*
 * Only the interstitial's settings are exposed here as a MediatorConfig.
 */
package k6

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.MediationSdkSupport

/**
 * The chosen mediator's config as the ad-type mappers see it, whichever mediator it is (MAX or
 * LevelPlay): whether it is on, which SDK, and which formats it serves.
 */
interface MediationConfigProvider {
    val isEnabled: Boolean
    val mediationSdkSupport: MediationSdkSupport
    val interstitial: MediatorConfig

    /**
     * Weighs the bidding strategy as well, unlike isEnabledForMediator, which looks at the format
     * alone.
     */
    fun isEnabledFor(format: AdFormat, strategy: BiddingStrategy): Boolean

    fun isEnabledForMediator(format: AdFormat): Boolean

    /**
     * By default a format counts as enabled whenever the mediator serves it; implementers may
     * override this to add conditions.
     */
    fun isAdFormatEnabled(format: AdFormat): Boolean = isEnabledForMediator(format)
}
