/*
 * Holds nullable per-network settings as a tree of immutable data classes. The root has one
 * optional block per network, and each block carries identifiers. Most blocks also nest a dalvavel
 * block whose id tables are maps with Double keys. Every property defaults to null, so any block
 * or field left out at construction stays null and each reader must handle that. Each nested class
 * that implements AdPriceConfig overrides the same six step and priority properties, so code typed
 * on that interface can read banner, interstitial and rewarded settings from any network alike.
 */
package config

import java.util.NavigableMap
import java.util.SortedMap
import zr.c_2

/**
 * Root of the tree, with twelve optional blocks, one per annotation key. Property names do not
 * always match their key: unityads sits on miroVan, dt_exchange on inneractiveConfig and verve on
 * pubnativeConfig, so search by key when tracing a value. As a data class, two roots are equal
 * only when every block is equal, and copy() can replace one block while leaving the others as
 * they are.
 */
internal data class NetworksConfigDto(
        @c_2("applovinmax")
        val maxConfig: MaxConfigDto? = null,
        @c_2("levelplay")
        val levelPlay: LevelPlayConfigDto? = null,
        @c_2("amazonhb")
        val amazonConfig: AmazonConfigDto? = null,
        @c_2("admob")
        val adMobConfig: AdMobConfigDto? = null,
        @c_2("bidmachine")
        val bidMachineConfig: BidMachineConfigDto? = null,
        @c_2("dt_exchange")
        val inneractiveConfig: InneractiveConfigDto? = null,
        @c_2("unityads")
        val miroVan: MiroVanDto? = null,
        @c_2("ironsource")
        val ironSourceConfig: IronSourceConfigDto? = null,
        @c_2("inmobi")
        val inMobiConfig: InMobiConfigDto? = null,
        @c_2("verve")
        val pubnativeConfig: PubnativeConfigDto? = null,
        @c_2("google_admanager")
        val googleAdManagerConfig: GoogleAdManagerConfigDto? = null,
        @c_2("ogury")
        val oguryConfig: OguryConfigDto? = null,
) {
    /**
     * Holds a mediator block and one Int field, and either can be null on its own. A present
     * MaxConfigDto therefore does not mean a mediator configuration exists.
     */
    data class MaxConfigDto(
            @c_2("mediator")
            val mediatorConfig: MediatorConfigDto? = null,
            @c_2("creative_debugger_enabled")
            val isCreativeDebuggerEnabled: Int? = null,
    ) {

        /**
         * Groups ad unit ids, extra parameter maps, disabled network sets and bidding settings for
         * each format, and every field is optional. Only banner has a second ad unit id, an Int
         * switch count and a Long seconds value. Interstitial and rewarded each have a bidding ad
         * unit, a list of Double floors and an Int wait value. The floor lists keep their given
         * order and may repeat values. The disabled network sets cannot hold a repeated name
         * twice.
         */
        data class MediatorConfigDto(
                @c_2("banner_adunit")
                val bannerAdUnitId: String? = null,
                @c_2("banner_adunit_second")
                val bannerAdUnitIdSecond: String? = null,
                @c_2("banner_adunit_switch_count")
                val bannerAdUnitSwitchImpressionsCount: Int? = null,
                @c_2("banner_adunit_switch_1s")
                val bannerAdUnitSwitchBackTimeoutSeconds: Long? = null,
                @c_2("inter_adunit")
                val interAdUnitId: String? = null,
                @c_2("rewarded_adunit")
                val rewardedAdUnitId: String? = null,
                @c_2("sdk_extra_params")
                val sdkExtraParams: Map<String, String>? = null,
                @c_2("banner_extra_params")
                val bannerExtraParams: Map<String, String>? = null,
                @c_2("inter_extra_params")
                val interExtraParams: Map<String, String>? = null,
                @c_2("rewarded_extra_params")
                val rewardedExtraParams: Map<String, String>? = null,
                @c_2("banner_disabled_networks")
                val bannerDisabledNetworks: Set<String>? = null,
                @c_2("inter_disabled_networks")
                val interDisabledNetworks: Set<String>? = null,
                @c_2("rewarded_disabled_networks")
                val rewardedDisabledNetworks: Set<String>? = null,
                @c_2("inter_bidding")
                val interBiddingAdUnit: String? = null,
                @c_2("inter_bidding_floors")
                val interBiddingFloors: List<Double>? = null,
                @c_2("inter_wait_bidding")
                val interWaitBidding: Int? = null,
                @c_2("rewarded_bidding")
                val rewardedBiddingAdUnit: String? = null,
                @c_2("rewarded_bidding_floors")
                val rewardedBiddingFloors: List<Double>? = null,
                @c_2("rewarded_wait_bidding")
                val rewardedWaitBidding: Int? = null,
                @c_2("selective_init")
                val selectiveInit: Int? = null,
                @c_2("plcs")
                val multiPlacementConfig: MultiPlacementConfig? = null,
        ) {
            // Interstitial-only data: two single ad unit ids plus a map from a String key to a
            // list of ad unit ids. A key present with an empty list is a different state from a
            // missing key, and equality tells them apart. The block sits under the plcs key inside
            // the mediator.
            data class MultiPlacementConfig(
                    @c_2("inter_adunit_main")
                    val interAdUnitIdMain: String? = null,
                    @c_2("inter_adunit_gs")
                    val interAdUnitIdGs: String? = null,
                    @c_2("inter_adunits")
                    val interPlacementAdUnits: Map<String, List<String>>? = null,
            )
        }
    }

    /**
     * Pairs an app key with a mediator block. Unlike the MAX mediator, that block holds only one
     * ad unit id per format, with no extra parameters, floors or disabled networks.
     */
    data class LevelPlayConfigDto(
            @c_2("app_key")
            val appKey: String? = null,
            @c_2("mediator")
            val mediatorConfig: MediatorConfigDto? = null,
    ) {

        /**
         * The three ids are independent, so a null banner id says nothing about the interstitial
         * or rewarded ids. Equality compares all three strings.
         */
        data class MediatorConfigDto(
                @c_2("banner_adunit")
                val bannerAdUnitId: String? = null,
                @c_2("inter_adunit")
                val interAdUnitId: String? = null,
                @c_2("rewarded_adunit")
                val rewardedAdUnitId: String? = null,
        )
    }

    /**
     * Carries one app key next to two slot blocks, one under applovinmax and one under levelplay.
     * Those keys also appear at the root for the MAX and LevelPlay blocks. Here they are nested
     * inside the amazonhb block and hold slot UUID strings instead, so the same key text means
     * different data depending on depth.
     */
    data class AmazonConfigDto(
            @c_2("appkey")
            val appKey: String? = null,
            @c_2("applovinmax")
            val maxConfig: AmazonMaxConfigDto? = null,
            @c_2("levelplay")
            val levelPlayConfig: AmazonLevelPlayConfigDto? = null,
    ) {

        /**
         * Slot UUIDs for the MAX side. Interstitial has separate display and video slots. A single
         * Int millisecond value is keyed to init, unlike the LevelPlay variant, which keys one
         * value to each format.
         */
        data class AmazonMaxConfigDto(
                @c_2("banner_slot_uuid")
                val bannerSlotUuid: String? = null,
                @c_2("inter_slot_uuid")
                val interstitialSlotUuid: String? = null,
                @c_2("inter_video_slot_uuid")
                val interstitialVideoSlotUuid: String? = null,
                @c_2("rewarded_slot_uuid")
                val rewardedSlotUuid: String? = null,
                @c_2("amazon_init_tmax_ms")
                val initTmaxMs: Int? = null,
        )

        /**
         * LevelPlay variant with the same four slot UUIDs plus a millisecond value for each of
         * banner, interstitial and rewarded. There is only one interstitial value, so it sits
         * beside both the display and the video interstitial slots.
         */
        data class AmazonLevelPlayConfigDto(
                @c_2("banner_slot_uuid")
                val bannerSlotUuid: String? = null,
                @c_2("banner_tmax_ms")
                val bannerTmaxMs: Int? = null,
                @c_2("inter_slot_uuid")
                val interstitialSlotUuid: String? = null,
                @c_2("inter_video_slot_uuid")
                val interstitialVideoSlotUuid: String? = null,
                @c_2("inter_tmax_ms")
                val interTmaxMs: Int? = null,
                @c_2("rewarded_slot_uuid")
                val rewardedSlotUuid: String? = null,
                @c_2("rewarded_tmax_ms")
                val rewardedTmaxMs: Int? = null,
        )
    }

    /**
     * Holds only the dalvavel block. The BidMachine and Google Ad Manager blocks have this same
     * one-field shape.
     */
    data class AdMobConfigDto(
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * The largest AdPriceConfig variant. It has SortedMap tables with Double keys for banner,
         * native banner, interstitial and rewarded ids, native template settings, and an Int
         * dynamic field with one dynamic ad unit per format. Under natural Double ordering, keys
         * 2.0, 0.5 and 1.0 iterate as 0.5, 1.0, 2.0 whatever the insertion order. SortedMap has no
         * floorKey or ceilingKey, so nearest-key searches on these tables need headMap or tailMap.
         */
        data class DalvaVelConfigDto(@c_2("banner_adunits")
                                    val bannerAdUnitIds: SortedMap<Double, String>? = null,
                                    @c_2("banner_native_adunits")
                                    val bannerNativeAdUnitIds: SortedMap<Double, String>? = null,
                                    @c_2("banner_native_template")
                                    val bannerNativeTemplate: String? = null,
                                    @c_2("banner_native_smart")
                                    val bannerNativeSmart: Int? = null,
                                    @c_2("inter_adunits")
                                    val interstitialAdUnitIds: SortedMap<Double, String>? = null,
                                    @c_2("rewarded_adunits")
                                    val rewardedAdUnitIds: SortedMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
                                    @c_2("dynamic")
                                    val dynamicEnabled: Int? = null,
                                    @c_2("banner_dynamic")
                                    val bannerDynamicAdUnit: String? = null,
                                    @c_2("inter_dynamic")
                                    val interDynamicAdUnit: String? = null,
                                    @c_2("rewarded_dynamic")
                                    val rewardedDynamicAdUnit: String? = null,
        ) : AdPriceConfig
    }

    /**
     * Stores no ids here, only the dalvavel block.
     */
    data class BidMachineConfigDto(
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Implements AdPriceConfig with just the six step and priority values and no id tables.
         * Nothing keyed by Double can be read from this network, and all six values may be null.
         */
        data class DalvaVelConfigDto(@c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }

    /**
     * Pairs a single id string with a dalvavel block, and either may be null without the other.
     */
    data class InneractiveConfigDto(
            @c_2("id")
            val id: String? = null,
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Spot tables for each format as NavigableMap, ordered by their Double keys, plus the six
         * AdPriceConfig overrides. NavigableMap adds nearest-key lookups. For keys 1.0 and 2.5,
         * floorKey(2.0) returns 1.0 and ceilingKey(2.0) returns 2.5. floorKey(0.5) returns null,
         * so code must handle a key that falls below every entry.
         */
        data class DalvaVelConfigDto(@c_2("banner_spots")
                                    val bannerSpots: NavigableMap<Double, String>? = null,
                                    @c_2("inter_spots")
                                    val interstitialSpots: NavigableMap<Double, String>? = null,
                                    @c_2("rewarded_spots")
                                    val rewardedSpots: NavigableMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }

    /**
     * gameId and dalvaVelConfig are independent and nullable.
     */
    data class MiroVanDto(
            @c_2("game_id")
            val gameId: String? = null,
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Same shape as the dt_exchange and InMobi blocks, with placement tables for each format.
         * Each map holds one String per Double key. Under natural ordering Double.compareTo keeps
         * 0.0 and -0.0 as separate entries and sorts NaN above every other key.
         */
        data class DalvaVelConfigDto(@c_2("banner_placements")
                                    val bannerPlacements: NavigableMap<Double, String>? = null,
                                    @c_2("inter_placements")
                                    val interstitialPlacements: NavigableMap<Double, String>? = null,
                                    @c_2("rewarded_placements")
                                    val rewardedPlacements: NavigableMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }

    /**
     * Pairs an app key with a dalvavel block of instance id tables. Both are optional and
     * independent of each other.
     */
    data class IronSourceConfigDto(
            @c_2("app_key")
            val appKey: String? = null,
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Declares the instance id tables in the order interstitial, rewarded, banner.
         * component1() in a destructuring declaration therefore yields the interstitial map, not
         * the banner map as in the sibling classes. Reordering these parameters changes what
         * positional destructuring and positional constructor calls receive.
         */
        data class DalvaVelConfigDto(@c_2("inter_instance_ids")
                                    val interstitialInstanceIds: NavigableMap<Double, String>? = null,
                                    @c_2("rewarded_instance_ids")
                                    val rewardedInstanceIds: NavigableMap<Double, String>? = null,
                                    @c_2("banner_instance_ids")
                                    val bannerInstanceIds: NavigableMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }

    /**
     * Same id-plus-dalvavel layout as the dt_exchange and Ogury blocks.
     */
    data class InMobiConfigDto(
            @c_2("id")
            val id: String? = null,
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Matches the unityads variant in property names, types and keys, yet it is a separate
         * class. Instances of the two are never equal, even with identical contents, because
         * generated data class equality checks the class first.
         */
        data class DalvaVelConfigDto(@c_2("banner_placements")
                                    val bannerPlacements: NavigableMap<Double, String>? = null,
                                    @c_2("inter_placements")
                                    val interstitialPlacements: NavigableMap<Double, String>? = null,
                                    @c_2("rewarded_placements")
                                    val rewardedPlacements: NavigableMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }

    /**
     * Holds an app token instead of the id or app key used by the other networks, alongside an
     * optional dalvavel block.
     */
    data class PubnativeConfigDto(
            @c_2("app_token")
            val appToken: String? = null,
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Has zone id tables only for banner and interstitial, but still carries all six
         * AdPriceConfig step and priority overrides. A reader of rewarded settings can find step
         * and priority values with no rewarded table beside them.
         */
        data class DalvaVelConfigDto(@c_2("banner_zone_ids")
                                    val bannerZoneIds: NavigableMap<Double, String>? = null,
                                    @c_2("inter_zone_ids")
                                    val interstitialZoneIds: NavigableMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }

    /**
     * Like the AdMob block, it holds only the dalvavel block.
     */
    data class GoogleAdManagerConfigDto(
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Uses SortedMap tables like the AdMob variant but has no native or dynamic fields: three
         * ad unit tables plus the six overrides.
         */
        data class DalvaVelConfigDto(@c_2("banner_adunits")
                                    val bannerAdUnitIds: SortedMap<Double, String>? = null,
                                    @c_2("inter_adunits")
                                    val interstitialAdUnitIds: SortedMap<Double, String>? = null,
                                    @c_2("rewarded_adunits")
                                    val rewardedAdUnitIds: SortedMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }

    /**
     * An id string plus a dalvavel block, both optional.
     */
    data class OguryConfigDto(
            @c_2("id")
            val id: String? = null,
            @c_2("dalvavel")
            val dalvaVelConfig: DalvaVelConfigDto? = null,
    ) {

        /**
         * Ad unit tables for each format under keys ending in adunits_ids. These differ from the
         * adunits keys used in the AdMob and Google Ad Manager variants, so annotation strings
         * cannot be copied between these classes unchanged.
         */
        data class DalvaVelConfigDto(@c_2("banner_adunits_ids")
                                    val bannerAdUnits: NavigableMap<Double, String>? = null,
                                    @c_2("inter_adunits_ids")
                                    val interstitialAdUnits: NavigableMap<Double, String>? = null,
                                    @c_2("rewarded_adunits_ids")
                                    val rewardedAdUnits: NavigableMap<Double, String>? = null,
                                    @c_2("banner_step")
                                    override val bannerStep: Double? = null,
                                    @c_2("banner_priority")
                                    override val bannerPriority: Int? = null,
                                    @c_2("inter_step")
                                    override val interStep: Double? = null,
                                    @c_2("inter_priority")
                                    override val interPriority: Int? = null,
                                    @c_2("rewarded_step")
                                    override val rewardedStep: Double? = null,
                                    @c_2("rewarded_priority")
                                    override val rewardedPriority: Int? = null,
        ) : AdPriceConfig
    }
}
