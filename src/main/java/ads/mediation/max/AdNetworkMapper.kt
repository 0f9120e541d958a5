/*
 * Translates network names reported by MAX into AdNetwork values for AdImpressionInfo and
 * WaterfallMapper. A name is lowercased and stripped of all whitespace, then looked up in a fixed
 * alias table. If the table has no match, AdNetwork.fromString handles the name, and callers
 * compare the result with AdNetwork.Unknown.
 */
package ads.mediation.max

import com.lorrafen.ads.AdNetwork
import quaterex.AdLogger
import java.util.logging.Level

internal object AdNetworkMapper {

    /**
     * Keys must be lowercase with no whitespace to match the normalized input, though hyphens such
     * as in "ogury-presage" survive normalization. Several aliases share one value: "fyber",
     * "dtexchange" and "inneractive" all give Inneractive.
     */
    private val networksByName: Map<String, com.lorrafen.ads.AdNetwork> = mapOf(
        "fyber" to AdNetwork.Inneractive,
        "dtexchange" to AdNetwork.Inneractive,
        "digitalturbine_custom" to AdNetwork.InneractiveCustom,
        "inneractive" to AdNetwork.Inneractive,
        "inneractive_dalvavel" to AdNetwork.InneractiveDalvaVel,
        "ironsource_custom" to AdNetwork.IronSourceCustom,
        "googleadmob" to AdNetwork.AdMob,
        "admob_bidding" to AdNetwork.AdMob,
        "googleadmobnative" to AdNetwork.AdMobNative,
        "ogury-presage" to AdNetwork.Ogury,
        "ogurypresage" to AdNetwork.Ogury,
        "tiktok" to AdNetwork.TikTok,
        "tiktok_custom" to AdNetwork.TikTokCustom,
        "pubnative" to AdNetwork.PubNative,
        "pubnative_dalvavel" to AdNetwork.PubNativeDalvaVel,
        "pubnative_custom" to AdNetwork.PubNativeCustom,
        "vervehybidsdkwaterfallmediation" to AdNetwork.PubNativeCustom,
        "amazon_marketplace_network" to AdNetwork.Amazon,
        "amazonadmarketplace" to AdNetwork.Amazon,
        "amazonpublisherservices" to AdNetwork.Amazon,
        "facebook" to AdNetwork.Facebook,
        "googleadmanager" to AdNetwork.GoogleAdManager,
        "liftoffmonetize" to AdNetwork.Vungle,
        "vungle" to AdNetwork.Vungle,
        "vungle_custom" to AdNetwork.VungleCustom,
        "unity_custom" to AdNetwork.UnityCustom,
        "smaatonative" to AdNetwork.SmaatoNative,
        "liftoffmonetizenative" to AdNetwork.VungleNative
    )

    fun toAdNetwork(maxName: String): AdNetwork {
        // For example, "DT Exchange" becomes "dtexchange" and maps to Inneractive, and "Google
        // AdMob" becomes "googleadmob" and maps to AdMob.
        val trimmedName = maxName.lowercase().filter { !it.isWhitespace() }
        val result = networksByName[trimmedName] ?: AdNetwork.fromString(trimmedName)
        // Logs the input, normalized name and result at FINE when logging is enabled.
        val log = AdLogger.instance
        if (log.isEnabled) {
            log.logger.log(
                Level.FINE,
                "[MaxAdNetworkMapper] maxName = $maxName; trimmedName = $trimmedName; result = $result"
            )
        }
        return result
    }
}
