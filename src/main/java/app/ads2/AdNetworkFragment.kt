/*
 * Describes an ad network integration: its network, optional hooks for test mode and boolean or
 * IAB consent, and a consent priority.
 */
package app.ads2

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport
import consent6.ConsentAds

interface AdNetworkFragment {
    val adNetwork: AdNetwork

    val enableTesting: ((Boolean) -> Unit)?
    val boolConsentConsumer: ((consent: Boolean) -> Unit)?
    val iabConsentConsumer: ((consent: ConsentAds) -> Unit)?

    fun determineConsentPriority(sdkSupport: MediationSdkSupport): Int
}
