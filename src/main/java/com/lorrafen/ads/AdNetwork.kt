/*
 * Models each ad source the library can report as a singleton object and maps raw network names
 * back to those objects. Four abstract bases set the defaults. BaseAdNetwork is for consentable
 * SDK vendors, and AdNetworkExtension is for named variants that delegate almost every property to
 * a base vendor. MediationAdNetwork is for mediation layers that copy a vendor's version, policy
 * URL and agapId, and BaseNetwork is for entries that are not vendors. The companion builds one
 * name-keyed map from a fixed list; fromString and fromSource look names up there, and
 * unifyAdNetwork uses fromString to fold a variant into its base.
 */
package com.lorrafen.ads

import androidx.annotation.Keep

@Keep
public sealed interface AdNetwork {

    /**
     * A BaseAdNetwork returns its own networkName here. An extension returns its base's
     * networkName through delegation, mediation entries return null, and BaseNetwork returns null
     * unless a value is passed, as Unknown does.
     */
    public val adProvider: String?

    public val networkName: String

    /**
     * The companion map is keyed only on networkName, so fromString never matches these names. An
     * extension's oldValues default to empty and are not inherited: InneractiveCustom has none,
     * although Inneractive has "inneractive".
     */
    public val oldValues: Set<String>

    /**
     * Only BaseAdNetwork reports true; extensions, mediation entries and BaseNetwork entries
     * report false, even when an extension's base is consentable.
     */
    public val isConsentable: Boolean

    /**
     * Every base class derives this from iabVendorId != null, so it always agrees with that id.
     */
    public val isIabPartner: Boolean

    /**
     * Mediation entries copy this from a vendor object, and extensions read it from their base
     * through delegation.
     */
    public val version: String

    public val privacyPolicyUrl: String

    /**
     * Null means the object sets no value. For example, AdMob passes no agapId, so AdMobMediation,
     * which copies it, also has null.
     */
    public val agapId: Int?

    public val titleResId: Int?

    public val descriptionResId: Int?

    public val iabVendorId: Int?

    override fun toString(): String

    /**
     * For entries that are not ad SDK vendors, such as lanvitec, debug and unknown. They are
     * never consentable, and adProvider is null unless given.
     */
    public abstract class BaseNetwork(
        override val adProvider: String? = null,
        override val networkName: String,
        override val oldValues: Set<String> = setOf(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        override val titleResId: Int? = null,
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null,
    ) : AdNetwork {

        /**
         * Fixed false for every BaseNetwork object, whatever the constructor receives.
         */
        override val isConsentable: Boolean = false

        /**
         * None of LanviTec, Debug or Unknown passes an iabVendorId, so this is false for all
         * three.
         */
        override val isIabPartner: Boolean
            get() = iabVendorId != null

        /**
         * Each base class returns networkName here, so for any object in the map,
         * fromString(x.toString()) gives x back.
         */
        override fun toString(): String = networkName
    }

    /**
     * Takes only a name plus three values copied from a vendor at construction; every other
     * property is fixed below.
     */
    public abstract class MediationAdNetwork(
        override val networkName: String,
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int?
    ) : AdNetwork {

        /**
         * The null value means no runtime link to the vendor exists; the copied version and URL
         * are plain values taken once when the object is initialised.
         */
        override val adProvider: String? = null

        override val oldValues: Set<String> = setOf()

        /**
         * Fixed null, so isIabPartner is always false here, even when the copied vendor has an id
         * (AdMob has 755, AdMobMediation has none).
         */
        override val iabVendorId: Int? = null

        override val isConsentable: Boolean = false

        override val isIabPartner: Boolean
            get() = iabVendorId != null

        /**
         * With no title or description resources, mediation entries carry no display text of their
         * own.
         */
        override val titleResId: Int? = null

        override val descriptionResId: Int? = null

        override fun toString(): String = networkName
    }

    /**
     * Represents a vendor SDK that is its own provider and the only kind that is consentable.
     */
    public abstract class BaseAdNetwork(
        override val networkName: String,
        override val oldValues: Set<String> = setOf(),
        override val version: String,
        override val privacyPolicyUrl: String,
        override val agapId: Int? = null,
        override val titleResId: Int? = null,
        override val descriptionResId: Int? = null,
        override val iabVendorId: Int? = null
    ) : AdNetwork {

        /**
         * A getter on networkName makes unifyAdNetwork on AdMob look up "admob" and return AdMob
         * itself. Extensions reach this same getter through delegation.
         */
        override val adProvider: String?
            get() = networkName

        override val isConsentable: Boolean = true

        override val isIabPartner: Boolean
            get() = iabVendorId != null

        override fun toString(): String = networkName
    }

    /**
     * Kotlin's `by` delegation forwards every AdNetwork member not overridden here to
     * baseAdNetwork. Version, URL, ids, resources and adProvider therefore come from the base.
     * Because the delegated adProvider getter runs on the base object, it yields the base's name,
     * not the extension's.
     */
    public abstract class AdNetworkExtension(
        override val networkName: String,
        baseAdNetwork: BaseAdNetwork,
        override val oldValues: Set<String> = setOf()
    ) : AdNetwork by baseAdNetwork {
        /**
         * False even though the base it delegates to reports true.
         */
        override val isConsentable: Boolean = false

        /**
         * iabVendorId here is the delegated value. AmazonStatic reports true from Amazon's 793,
         * and ApplovinExchange reports false because Applovin has none.
         */
        override val isIabPartner: Boolean
            get() = iabVendorId != null

        /**
         * Returns the extension's own name, so it prints and keys the map differently from its
         * base.
         */
        override fun toString(): String = networkName
    }

    /**
     * AdMob and GoogleAdManager both carry iabVendorId 755 and the same version, yet they remain
     * separate entries with their own names and resources.
     */
    public object AdMob : BaseAdNetwork(
        networkName = "admob",
        version = "23.4.0",
        privacyPolicyUrl = "https://www.google.com/policies/privacy/",
        titleResId = R.string.ebs_ads_ad_mob_title,
        descriptionResId = R.string.ebs_ads_ad_mob_description,
        iabVendorId = 755
    )

    /**
     * Reading AdMob's values here initialises AdMob first; its null agapId is copied as null.
     */
    public object AdMobMediation : MediationAdNetwork(
        networkName = "admob_mediation",
        version = AdMob.version,
        privacyPolicyUrl = AdMob.privacyPolicyUrl,
        agapId = AdMob.agapId
    )

    public object AdMobNative : AdNetworkExtension("admob_native", AdMob)

    public object AdMobDalvaVel : AdNetworkExtension("admob_dalvavel", AdMob)

    public object AdMobNativeDalvaVel : AdNetworkExtension("admob_native_dalvavel", AdMob)

    /**
     * Amazon passes no agapId or resources, so titleResId and descriptionResId are null.
     */
    public object Amazon : BaseAdNetwork(
        networkName = "amazonhb",
        version = "10.0.0",
        privacyPolicyUrl = "https://aws.amazon.com/privacy/",
        iabVendorId = 793
    )

    /**
     * The name uses a hyphen, so a lookup must match "amazonhb-static" exactly.
     */
    public object AmazonStatic : AdNetworkExtension("amazonhb-static", Amazon)

    /**
     * Applovin has an agapId of 1301 but no iabVendorId, so isIabPartner is false.
     */
    public object Applovin : BaseAdNetwork(
        networkName = "applovin",
        version = "13.0.0",
        privacyPolicyUrl = "https://www.applovin.com/privacy",
        agapId = 1301,
        titleResId = R.string.ebs_ads_applovin_title,
        descriptionResId = R.string.ebs_ads_applovin_description
    )

    /**
     * The name is upper case, and map lookup is case-sensitive, so "applovin_exchange" gives
     * Unknown.
     */
    public object ApplovinExchange : AdNetworkExtension("APPLOVIN_EXCHANGE", Applovin)

    /**
     * Copies Applovin's version, URL and agapId 1301, but not its resources.
     */
    public object ApplovinMax : MediationAdNetwork(
        networkName = "applovinmax",
        version = Applovin.version,
        privacyPolicyUrl = Applovin.privacyPolicyUrl,
        agapId = Applovin.agapId
    )

    /**
     * LanviTec and Debug share a version and URL; with a null adProvider, unifyAdNetwork returns
     * each of them unchanged.
     */
    public object LanviTec : BaseNetwork(
        networkName = "lanvitec",
        version = "5.2.0-main",
        privacyPolicyUrl = "https://publisher.example/privacy"
    )

    public object Debug : BaseNetwork(
        networkName = "debug",
        version = "5.2.0-main",
        privacyPolicyUrl = "https://publisher.example/privacy"
    )

    /**
     * The map key is "meta", and there are no oldValues, so "facebook" resolves to Unknown.
     */
    public object Facebook : BaseAdNetwork(
        networkName = "meta",
        version = "6.18.0",
        privacyPolicyUrl = "https://www.facebook.com/about/privacy/",
        agapId = 89,
        titleResId = R.string.ebs_ads_facebook_title,
        descriptionResId = R.string.ebs_ads_facebook_description
    )

    public object GoogleAdManager : BaseAdNetwork(
        networkName = "google_admanager",
        version = "23.4.0",
        privacyPolicyUrl = "https://policies.google.com/privacy",
        titleResId = R.string.ebs_ads_google_ad_manager_title,
        descriptionResId = R.string.ebs_ads_google_ad_manager_description,
        iabVendorId = 755
    )

    public object GoogleAdManagerDalvaVel : AdNetworkExtension("google_admanager_dalvavel", GoogleAdManager)

    public object InMobi : BaseAdNetwork(
        networkName = "inmobi",
        version = "10.7.8",
        privacyPolicyUrl = "https://www.inmobi.com/privacy-policy/",
        iabVendorId = 333
    )

    public object InMobiCustom : AdNetworkExtension("inmobi_custom", InMobi)

    public object InMobiNative : AdNetworkExtension("INMOBI_NATIVE_BIDDING", InMobi)

    public object InMobiDalvaVel : AdNetworkExtension("inmobi_dalvavel", InMobi)

    /**
     * The key is "dt_exchange". fromString("inneractive") gives Unknown, because oldValues are not
     * map keys.
     */
    public object Inneractive : BaseAdNetwork(
        networkName = "dt_exchange",
        oldValues = setOf("inneractive"),
        version = "8.3.5",
        privacyPolicyUrl = "https://www.fyber.com/services-privacy-statement/",
        iabVendorId = 262
    )

    public object InneractiveCustom : AdNetworkExtension("dt_exchange_custom", Inneractive)

    /**
     * This entry passes its own earlier name; InneractiveCustom passes none.
     */
    public object InneractiveDalvaVel : AdNetworkExtension("dt_exchange_dalvavel", Inneractive, setOf("inneractive_dalvavel"))

    public object IronSource : BaseAdNetwork(
        networkName = "ironsource",
        version = "8.6.1",
        privacyPolicyUrl = "https://developers.ironsrc.com/ironsource-mobile/air/ironsource-mobile-privacy-policy/",
        titleResId = R.string.ebs_ads_iron_source_title,
        descriptionResId = R.string.ebs_ads_iron_source_description,
        iabVendorId = 2878
    )

    public object IronSourceCustom : AdNetworkExtension("ironsource_custom", IronSource)

    public object IronSourceDalvaVel : AdNetworkExtension("ironsource_dalvavel", IronSource)

    /**
     * IronSource has no agapId, so LevelPlay's copied agapId is null.
     */
    public object LevelPlay : MediationAdNetwork(
        networkName = "levelplay",
        version = IronSource.version,
        privacyPolicyUrl = IronSource.privacyPolicyUrl,
        agapId = IronSource.agapId
    )

    public object Mintegral : BaseAdNetwork(
        networkName = "mintegral",
        version = "16.8.81",
        privacyPolicyUrl = "https://www.mintegral.com/en/privacy/",
        titleResId = R.string.ebs_ads_mintegral_title,
        descriptionResId = R.string.ebs_ads_mintegral_description,
        iabVendorId = 867
    )

    public object MobileFuse : BaseAdNetwork(
        networkName = "mobilefuse",
        version = "1.8.0",
        privacyPolicyUrl = "https://mobilefuse.com/privacy-policy",
        iabVendorId = 909
    )

    public object Moloco : BaseAdNetwork(
        networkName = "moloco",
        version = "3.4.0",
        privacyPolicyUrl = "https://www.moloco.com/privacy-policy",
        titleResId = R.string.ebs_ads_moloco_title,
        descriptionResId = R.string.ebs_ads_moloco_description,
        iabVendorId = 807
    )

    public object Ogury : BaseAdNetwork(
        networkName = "ogury",
        version = "6.0.1",
        privacyPolicyUrl = "https://ogury.com/privacy-policy/",
        iabVendorId = 31
    )

    public object OguryCustom : AdNetworkExtension("ogury_custom", Ogury)

    public object OguryDalvaVel : AdNetworkExtension("ogury_dalvavel", Ogury)

    /**
     * The key is "verve", with "pubnative" kept only in oldValues.
     */
    public object PubNative : BaseAdNetwork(
        networkName = "verve",
        oldValues = setOf("pubnative"),
        version = "3.2.1",
        privacyPolicyUrl = "https://pubnative.net/privacy-policy/",
        iabVendorId = 512
    )

    /**
     * Each PubNative variant lists its own earlier name.
     */
    public object PubNativeCustom : AdNetworkExtension("verve_custom", PubNative, setOf("pubnative_custom"))

    public object PubNativeDalvaVel : AdNetworkExtension("verve_dalvavel", PubNative, setOf("pubnative_dalvavel"))

    public object Smaato : BaseAdNetwork(
        networkName = "smaato",
        version = "22.7.1",
        privacyPolicyUrl = "https://www.smaato.com/privacy/",
        iabVendorId = 82
    )

    public object SmaatoCustom : AdNetworkExtension("smaato_custom", Smaato)

    /**
     * The name contains a space and capitals, so only the exact string "Smaato Native" matches.
     */
    public object SmaatoNative : AdNetworkExtension("Smaato Native", Smaato)

    public object SmaatoDalvaVel : AdNetworkExtension("smaato_dalvavel", Smaato)

    /**
     * The key is "pangle", and "tiktok" is only an old value.
     */
    public object TikTok : BaseAdNetwork(
        networkName = "pangle",
        oldValues = setOf("tiktok"),
        version = "6.3.0.4",
        privacyPolicyUrl = "https://www.pangleglobal.com/privacy",
        titleResId = R.string.ebs_ads_tiktok_title,
        descriptionResId = R.string.ebs_ads_tiktok_description
    )

    /**
     * unifyAdNetwork here gives TikTok through the delegated "pangle" adProvider.
     */
    public object TikTokCustom : AdNetworkExtension("pangle_custom", TikTok, setOf("tiktok_custom"))

    /**
     * Unity has an agapId of 3234 and no iabVendorId.
     */
    public object Unity : BaseAdNetwork(
        networkName = "unityads",
        version = "4.12.3",
        privacyPolicyUrl = "https://unity3d.com/legal/privacy-policy",
        agapId = 3234,
        titleResId = R.string.ebs_ads_unity_ad_title,
        descriptionResId = R.string.ebs_ads_unity_ad_description
    )

    public object UnityCustom : AdNetworkExtension("unityads_custom", Unity)

    public object UnityDalvaVel : AdNetworkExtension("unityads_dalvavel", Unity)

    /**
     * fromString returns this object for any missing name. Its own key "unknown" is in the map
     * too, so fromString("unknown") returns the same object.
     */
    public object Unknown : BaseNetwork(
        adProvider = "unknown",
        networkName = "unknown",
        version = "unknown",
        privacyPolicyUrl = "https://publisher.example/privacy#appendix_a"
    )

    /**
     * The key is "liftoff", with "vungle" only in oldValues.
     */
    public object Vungle : BaseAdNetwork(
        networkName = "liftoff",
        oldValues = setOf("vungle"),
        version = "7.4.1",
        privacyPolicyUrl = "https://vungle.com/privacy/",
        agapId = 1423,
        titleResId = R.string.ebs_ads_vungle_title,
        descriptionResId = R.string.ebs_ads_vungle_description
    )

    public object VungleCustom : AdNetworkExtension("liftoff_custom", Vungle, setOf("vungle_custom"))

    /**
     * The name contains spaces and capitals and must match exactly.
     */
    public object VungleNative : AdNetworkExtension("Liftoff Monetize Native", Vungle)

    /**
     * Maps a variant back to the network that owns it. For an extension, adProvider comes through
     * the delegate as the base network's name, so AdMobDalvaVel resolves to AdMob. Mediation
     * entries and most BaseNetwork objects have a null adProvider and return themselves. Unknown's
     * adProvider "unknown" looks itself up again.
     */
    public fun unifyAdNetwork(): AdNetwork = adProvider?.let { fromString(it) } ?: this

    public companion object {
        @Keep
        public const val VERSION: Int = 16

        /**
         * associateBy builds an insertion-ordered map keyed by networkName, and a later entry with
         * the same name would replace an earlier one. Every object declared above is listed; a new
         * object resolves by name only once it is added here. Building the list initialises each
         * listed object on first use of the companion.
         */
        private val adNetworkMap = listOf(
            ApplovinMax,
            LevelPlay,
            AdMobMediation,
            AdMob,
            AdMobDalvaVel,
            AdMobNative,
            AdMobNativeDalvaVel,
            GoogleAdManager,
            GoogleAdManagerDalvaVel,
            Applovin,
            ApplovinExchange,
            Amazon,
            AmazonStatic,
            IronSource,
            IronSourceCustom,
            IronSourceDalvaVel,
            Facebook,
            Inneractive,
            InneractiveCustom,
            InneractiveDalvaVel,
            Smaato,
            SmaatoNative,
            SmaatoDalvaVel,
            SmaatoCustom,
            Unity,
            UnityCustom,
            UnityDalvaVel,
            PubNative,
            PubNativeDalvaVel,
            PubNativeCustom,
            BidMachine,
            BidMachineDalvaVel,
            InMobi,
            InMobiNative,
            InMobiDalvaVel,
            InMobiCustom,
            Vungle,
            VungleNative,
            VungleCustom,
            Ogury,
            OguryDalvaVel,
            OguryCustom,
            TikTok,
            TikTokCustom,
            Mintegral,
            MobileFuse,
            Moloco,
            LanviTec,
            Debug,
            Unknown
        ).associateBy { it.networkName }

        /**
         * The lookup is exact and case-sensitive, and it never returns null.
         */
        public fun fromString(value: String): AdNetwork {

            // The elvis turns a missing key into Unknown, so a caller cannot tell a miss from the
            // real "unknown" entry.
            return adNetworkMap[value] ?: Unknown
        }

        /**
         * The network a post-bid config of [source] names by [value]; the names are the ones
         * [fromString] knows, so an unknown name gives Unknown.
         */
        public fun fromSource(source: AdFormat, value: String): AdNetwork = fromString(value)

        /**
         * Returns the values in list order, ApplovinMax first and Unknown last, one per distinct
         * name.
         */
        public fun values(): Collection<AdNetwork> {
            return adNetworkMap.values
        }
    }

    /**
     * This object is declared after the companion but is listed in its map, because objects are
     * referenced by name regardless of where they are declared.
     */
    public object BidMachine : BaseAdNetwork(
        networkName = "bidmachine",
        version = "3.1.1",
        privacyPolicyUrl = "https://bidmachine.io/privacy-policy/",
        agapId = 14332,
        iabVendorId = 736
    )

    /**
     * unifyAdNetwork here resolves to BidMachine through the delegated adProvider "bidmachine".
     */
    public object BidMachineDalvaVel : AdNetworkExtension("bidmachine_dalvavel", BidMachine)
}
