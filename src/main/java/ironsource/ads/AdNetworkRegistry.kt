/*
 * Maps normalized ironSource network names to AdNetwork constants for the cases that need an
 * explicit mapping.
 */
package ironsource.ads

import com.lorrafen.ads.AdNetwork

object AdNetworkRegistry {

    @JvmField
    val ADNETWORKS_BY_NAME: Map<String, AdNetwork> = hashMapOf(
        "admanager" to AdNetwork.GoogleAdManager,
        "admobnative" to AdNetwork.AdMobNative,
        "aps" to AdNetwork.Amazon,
        "facebook" to AdNetwork.Facebook,
        "fyber" to AdNetwork.Inneractive,
        "inmobi[custom]" to AdNetwork.InMobiCustom,
        "ogury" to AdNetwork.OguryCustom,
        "pangle" to AdNetwork.TikTok,
        "verve" to AdNetwork.PubNative,
        "vungle" to AdNetwork.Vungle
    )

}
