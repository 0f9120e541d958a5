/*
 * Builds the whole ads configuration from a config DTO that may be null. First, ads count as
 * enabled only if the master flag allows it and at least one ad type is enabled. If not, every
 * mapper after that receives a null DTO. One mediation SDK is chosen from the networks named by
 * the three ad types. Either a MAX or a LevelPlay mediator config is built from that choice. Each
 * post-bid network config is then mapped with that mediator config. The banner, interstitial and
 * rewarded configs come last, because they look up those network configs by name.
 */
package adconfig

import ad.network.config.AuctionConfig
import ad.network.config.AdNetworkConfig as DalvaVelConfig
import ads.dalvavel.AdMobConfigImpl as AdMobDalvaVelConfigImpl
import admobmapper.AdMobConfigMapper
import ads.admob.config.AdMobDalvaVelBannerNativeConfigImpl
import admobtype.NativeMediaType
import ads.config.AdsConfig
import ads.config.AdsConfigImpl
import ads.config.PlacementConfig as PlacementAdUnitsConfig
import ads.frequency.PolicyMappers
import ads.gam.config.GoogleAdManagerConfigImpl
import app.ads.banner.AdsLogging as AdLogger
import app.adconfig2.AdConfigMapper as BannerConfigMapper
import app.adconfig2.PlacementConfigMapper as InterstitialConfigMapper
import app.adconfig2.RewardedDefaults as RewardedConfigMapper
import app.adconfig2.BACKOFF_IN_SECONDS
import app.adformat.BannerAdFormat as MaxAmazonBannerConfigMapper
import app.adformat.InterstitialAdFormat as MaxAmazonInterstitialConfigMapper
import app.adformat.RewardedAdFormat as MaxAmazonRewardedConfigMapper
import app.analytics4.AnalyticsConfigImpl
import app.testing.TestingConfigImpl
import ads.amazon.AmazonConfigImpl
import adslot.AdSlotProvider as AmazonAdTypeConfigMapper
import auctionmapper.mapAuctionConfig
import dalvavel.bidmachine.BidMachineDalvaVelConfig
import app.ads.network.NetworkRegistry as BidMachineConfigMapper
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdFormat as AdType
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.ads.MediationSdkSupport.ApplovinMaxSupport
import com.lorrafen.ads.MediationSdkSupport.LevelPlaySupport
import config.AdsConfigDto
import config.ConfigDto
import config3.ConfigParser
import configvalues.asBoolean
import configvalues.coerceOrDefault
import configvalues.isValidDuration
import configvalues.orDefault
import app.ads.pricing.AdPricingMappers as GoogleAdManagerConfigMapper
import idutils.isValidId
import inmobi.InMobiConfigImpl
import inmobimapper.InMobiConfigMapper
import app.ads.config.InneractiveConfigImpl
import ads.mediation.MediatorSourceHolder as InneractiveConfigMapper
import app.ironsource.IronSourceDalvaVelConfigImpl as IronSourceAdTypeConfig
import app.ads.config2.EmptyConfig as DisabledLevelPlayConfig
import app.ads.config2.IronSourceConfigImpl
import app.ads.config2.MediatorConfig as LevelPlayConfig
import app.ads.config2.LevelPlayConfigImpl
import levelplayamazon.LevelPlayAmazonBannerConfigMapper
import levelplayamazon.LevelPlayAmazonInterstitialConfigMapper
import levelplayamazon.LevelPlayAmazonRewardedConfigMapper
import app.ads.mediation.AdAdapterSet as IronSourceConfigMapper
import app.ads.mediation.ExtractorSet as LevelPlayConfigMapper
import ads.mediation.config.DefaultMediationConfig as DisabledMaxConfig
import ads.mediation.config.MaxBannerMediatorConfigImpl as MaxBannerConfigImpl
import ads.mediation.config.MediationConfig as MaxConfig
import ads.mediation.config.MaxConfigImpl
import ads.mediation.config.MaxMediatorConfigImpl as MaxPlacementConfigImpl
import maxmapper.MaxConfigMapper
import k6.MediationConfigProvider as MediationConfig
import network.ogury.OguryConfigImpl
import app.ads.config4.AdFormatConfigs as OguryConfigMapper
import app.pubnative.PubnativeConfigImpl
import app.ads.config3.AdConfigProviders as PubnativeConfigMapper
import rewarded.config.RewardedConfigImpl
import mirovan.MiroVanImpl
import app.mediation.AdapterSet as MiroVanMapper
import java.util.TreeMap
import java.util.concurrent.TimeUnit

/**
 * Holds one instance of each per-network mapper, created with the parser and reused on every parse
 * call.
 */
internal class AdConfigMapper : ConfigParser<AdsConfig> {

    /**
     * Supplies the primary and secondary adapter mappers, which are consulted only in the MAX
     * branch of parse.
     */
    val maxConfigMapper = MaxConfigMapper()
    /**
     * Its idExtractor, nameExtractor and titleExtractor build the LevelPlay banner, interstitial
     * and rewarded configs, and only when LevelPlay is the chosen mediator.
     */
    val levelPlayConfigMapper = LevelPlayConfigMapper()
    /**
     * Provides the banner, native, interstitial and rewarded AdMob mappers that parse combines
     * into one AdMob config.
     */
    val adMobConfigMapper = AdMobConfigMapper()
    val bidMachineConfigMapper = BidMachineConfigMapper()
    val miroVanMapper = MiroVanMapper()
    /**
     * Used only when an IronSource app key is present and LevelPlay is not the enabled active
     * mediator; otherwise an all-disabled IronSource config is built without it.
     */
    val ironSourceConfigMapper = IronSourceConfigMapper()
    val inMobiConfigMapper = InMobiConfigMapper()
    val pubnativeConfigMapper = PubnativeConfigMapper()
    val inneractiveConfigMapper = InneractiveConfigMapper()
    val oguryConfigMapper = OguryConfigMapper()
    val googleAdManagerConfigMapper = GoogleAdManagerConfigMapper()
    /**
     * This mapper and the two below consume the name-keyed map of post-bid configs, so they run
     * after every network config exists.
     */
    val bannerConfigMapper = BannerConfigMapper()
    val interstitialConfigMapper = InterstitialConfigMapper()
    val rewardedConfigMapper = RewardedConfigMapper()
    /**
     * Chosen when the ad types name no mediator, several different ones, or one outside the
     * supported list.
     */
    val defaultMediator: MediationSdkSupport = ApplovinMaxSupport

    /**
     * A null config, or one without an ads section, is parsed as a default AdsConfigDto rather
     * than failing.
     */
    override fun parse(config: ConfigDto?): AdsConfigImpl {
        val dto = config?.ads ?: AdsConfigDto()
        // Each of the three flags is read with true as the asBoolean fallback, so an ad type whose
        // config or flag is missing counts toward enabling ads.
        fun AdsConfigDto.hasEnabledAdType() =
            asBoolean(true, bannerConfig?.isEnabled) ||
                    asBoolean(true, interstitialConfig?.isEnabled) ||
                    asBoolean(true, rewardedConfig?.isEnabled)

        // Ads need both the master flag and at least one enabled ad type.
        val isAdsEnabled = asBoolean(true, dto.isEnabled) && dto.hasEnabledAdType()

        // A null validDto is how "ads disabled" reaches every mapper below. For example, with
        // isEnabled false, the mediator set is just {null}, no mediator survives, and MAX becomes
        // the default.
        val validDto = if (isAdsEnabled) {
            dto
        } else {
            null
        }

        // setOf merges duplicates, so three ad types naming the same network yield one entry, plus
        // possibly a null.
        val mediators = setOf(
            validDto?.bannerConfig?.mediatorConfig?.network,
            validDto?.interstitialConfig?.mediatorConfig?.network,
            validDto?.rewardedConfig?.mediatorConfig?.network,
        )

        // Missing networks drop out through filterNotNull. The final toSet merges strings that
        // resolve to the same AdNetwork.
        val allMediators = mediators
            .map { mediator -> mediator?.let { AdNetwork.fromString(it) } }
            .filterNotNull()
            .toSet()

        val supportedMediators = listOf(ApplovinMaxSupport, LevelPlaySupport)

        // Exactly one distinct network is required. Zero networks, as when ads are disabled, also
        // take the else branch and log the same "different mediators" message. For example, a
        // banner and an interstitial naming two different networks give a size of 2, which leads
        // to defaultMediator.
        val mediationSdkSupport = if (allMediators.size == 1) {
            // A single network that neither supported entry matches is logged and replaced by
            // defaultMediator.
            supportedMediators.find { it.network == allMediators.first() } ?: run {
                AdLogger.e { "Mediator is not supported, fallback to defaultMediator = $defaultMediator" }
                defaultMediator
            }
        } else {
            AdLogger.e { "Different mediators for different ad types are not supported, fallback to defaultMediator = $defaultMediator" }
            defaultMediator
        }

        val isMax = mediationSdkSupport == ApplovinMaxSupport

        // These are declared without values so that each branch must assign all three. The
        // mediator not chosen gets a disabled placeholder.
        val mediationConfig: MediationConfig
        val maxConfig: MaxConfig
        val levelPlayConfig: LevelPlayConfig
        if (isMax) {
            // maxDto and maxUnits are null whenever ads are disabled or the section is absent, so
            // every read below carries a fallback.
            val maxDto = validDto?.networksConfig?.maxConfig
            val maxUnits = maxDto?.mediatorConfig

            val bannerAdUnitId = maxUnits?.bannerAdUnitId
            // The second banner ad unit defaults to an empty id, a switch count of 0 and a
            // switch-back interval of 1800 seconds.
            val bannerExtraAdUnitId = maxUnits?.bannerAdUnitIdSecond.orEmpty()
            val bannerExtraCount = maxUnits?.bannerAdUnitSwitchImpressionsCount ?: 0
            val bannerExtraInterval = maxUnits?.bannerAdUnitSwitchBackTimeoutSeconds ?: 1800L
            // The banner is enabled by a valid main id alone. Switching to the second unit also
            // needs a valid second id, a non-zero count and a non-zero interval. For example, a
            // valid second id with the count left at 0 gives false, even with the 1800 default.
            val maxBannerConfig = MaxBannerConfigImpl(
                isValidId(bannerAdUnitId),
                bannerAdUnitId.orEmpty(),
                isValidId(bannerExtraAdUnitId) && bannerExtraCount != 0 && bannerExtraInterval != 0L,
                bannerExtraAdUnitId,
                bannerExtraCount,
                bannerExtraInterval,
                maxUnits?.bannerExtraParams ?: emptyMap(),
            )

            val interAdUnitId = maxUnits?.interAdUnitId
            val placementAdUnits = maxUnits?.multiPlacementConfig?.interPlacementAdUnits
            // A missing or empty per-ad-unit placement map takes the plain default config at the
            // end of this if.
            val interPlacementAdUnits = if (!placementAdUnits.isNullOrEmpty()) {
                // reduce throws on an empty collection, so an adUnitPlacements map that is present
                // but empty takes the default branch below.
                val commonPlacements = placementAdUnits.values
                    .map { it.toSet() }
                    .reduce { acc, placements -> acc intersect placements }
                // If any placement is listed under every ad unit, the per-placement split is
                // abandoned. For example, main→[a,b] and gs→[b,c] intersect to {b}, so only the
                // default ad unit is used. With a single key, any non-empty list does the same.
                if (commonPlacements.isNotEmpty()) {
                    PlacementAdUnitsConfig(false, true, interAdUnitId.orEmpty(), emptyMap())
                } else {
                    // Only the two keys listed here are resolved. filterValues drops null ids, so
                    // other keys or null ids produce no pairs.
                    val adUnitIds = mapOf(
                        "inter_adunit_main" to maxUnits?.multiPlacementConfig?.interAdUnitIdMain,
                        "inter_adunit_gs" to maxUnits?.multiPlacementConfig?.interAdUnitIdGs,
                    ).filterValues { it != null }
                    // Blank placement names are dropped. Only placements configured for
                    // interstitials can receive a dedicated ad unit.
                    val interPlacements = validDto?.interstitialConfig?.placements
                        ?.filter { it.isNotEmpty() }
                        ?.toSet()
                        ?: emptySet()
                    // Placement -> ad unit, only for ad units that differ from the default one
                    val adUnitsByPlacement = placementAdUnits
                        .flatMap { (key, placements) ->
                            val adUnitId = adUnitIds[key]
                            // A placement pointing at the default interstitial ad unit is not
                            // recorded, so it stays unassigned. If a placement appears under both
                            // keys, toMap keeps the pair from the later key.
                            if (!adUnitId.isNullOrEmpty() && adUnitId != interAdUnitId) {
                                placements.map { it to adUnitId }
                            } else {
                                emptyList()
                            }
                        }
                        .filter { interPlacements.contains(it.first) }
                        .toMap()
                    // For example, placements {a,b,c} with a map of {a→X, c→Y} leave {b}
                    // unassigned, so this is true and the default ad unit is kept.
                    val hasUnassignedPlacements = (interPlacements - adUnitsByPlacement.keys).isNotEmpty()
                    // distinct does not change emptiness here. This is true exactly when at least
                    // one placement got its own ad unit.
                    val hasPlacementAdUnits = adUnitsByPlacement.values.distinct().isNotEmpty()
                    // The default ad unit is dropped when every placement is covered by its own ad unit
                    val defaultAdUnitId = if (!hasUnassignedPlacements && hasPlacementAdUnits) {
                        // For example, placements {a,b} mapped to {a→X, b→Y} leave nothing
                        // unassigned, so the default id goes out as an empty string.
                        null
                    } else {
                        interAdUnitId
                    }
                    // Arguments are, in order: has dedicated units, has unassigned placements,
                    // default ad unit id, and the placement→ad unit map.
                    PlacementAdUnitsConfig(
                        hasPlacementAdUnits,
                        hasUnassignedPlacements,
                        defaultAdUnitId.orEmpty(),
                        adUnitsByPlacement,
                    )
                }
            } else {
                // Same shape as the intersection case: no dedicated units, everything unassigned,
                // and the default ad unit serves all placements.
                PlacementAdUnitsConfig(false, true, interAdUnitId.orEmpty(), emptyMap())
            }
            // Interstitials are enabled by a valid default id or by the placement config reporting
            // itself enabled.
            val isInterEnabled = isValidId(interAdUnitId) || interPlacementAdUnits.enabled
            val maxInterConfig = MaxPlacementConfigImpl(
                isInterEnabled,
                interAdUnitId.orEmpty(),
                maxUnits?.interExtraParams ?: emptyMap(),
                interPlacementAdUnits,
            )

            val rewardedAdUnitId = maxUnits?.rewardedAdUnitId
            val isRewardedEnabled = isValidId(rewardedAdUnitId)
            // Rewarded has no per-placement ad units, so it always carries
            // PlacementAdUnitsConfig.EMPTY.
            val maxRewardedConfig = MaxPlacementConfigImpl(
                isRewardedEnabled,
                rewardedAdUnitId.orEmpty(),
                maxUnits?.rewardedExtraParams ?: emptyMap(),
                PlacementAdUnitsConfig.EMPTY,
            )

            // Adapter configs are parsed from the whole validDto, not only from the MAX section.
            val primaryAdapterConfig = maxConfigMapper.primaryAdapterMapper.parseConfig(validDto)
            val secondaryAdapterConfig = maxConfigMapper.secondaryAdapterMapper.parseConfig(validDto)
            // MAX counts as enabled if any of its three ad types is. The creative debugger falls
            // back to false when unset.
            val maxConfigImpl = MaxConfigImpl(
                maxBannerConfig.isEnabled || isInterEnabled || isRewardedEnabled,
                maxBannerConfig,
                maxInterConfig,
                maxRewardedConfig,
                maxUnits?.sdkExtraParams ?: emptyMap(),
                toAdNetworks(maxUnits?.bannerDisabledNetworks),
                toAdNetworks(maxUnits?.interDisabledNetworks),
                toAdNetworks(maxUnits?.rewardedDisabledNetworks),
                asBoolean(false, maxDto?.isCreativeDebuggerEnabled),
                primaryAdapterConfig,
                secondaryAdapterConfig,
            )
            // The same object serves as both the generic mediation config and the MAX-specific
            // one.
            mediationConfig = maxConfigImpl
            levelPlayConfig = DisabledLevelPlayConfig()
            maxConfig = maxConfigImpl
        } else {
            // This mirrors an exhaustive when: any support value other than the two handled raises
            // NoWhenBranchMatchedException.
            if (mediationSdkSupport != LevelPlaySupport) throw NoWhenBranchMatchedException()
            val levelPlayDto = validDto?.networksConfig?.levelPlay
            // LevelPlay is enabled only with a non-empty app key and at least one enabled ad type.
            val appKey = levelPlayDto?.appKey.orEmpty()
            val levelPlayBannerConfig = levelPlayConfigMapper.idExtractor.buildResult(levelPlayDto)
            val levelPlayInterConfig = levelPlayConfigMapper.nameExtractor.buildResult(levelPlayDto)
            val levelPlayRewardedConfig = levelPlayConfigMapper.titleExtractor.buildResult(levelPlayDto)
            val levelPlayConfigImpl = LevelPlayConfigImpl(
                appKey.isNotEmpty() &&
                        (levelPlayBannerConfig.isEnabled || levelPlayInterConfig.isEnabled || levelPlayRewardedConfig.isEnabled),
                appKey,
                levelPlayBannerConfig,
                levelPlayInterConfig,
                levelPlayRewardedConfig,
            )
            mediationConfig = levelPlayConfigImpl
            maxConfig = DisabledMaxConfig()
            levelPlayConfig = levelPlayConfigImpl
        }

        // This mapper and every network mapper below receive mediationConfig, so their results can
        // depend on the active mediator and whether it is enabled.
        val adMobBannerConfig = adMobConfigMapper.bannerMapper.map(validDto, mediationConfig)
        val mediatorBannerConfig = mediationConfig
        val adMobNativeMapper = adMobConfigMapper.nativeMapper
        // The native price floors feed both the native ad unit map and the native enabled check.
        val priceFloors = toTreeMap(adMobNativeMapper.mapPriceFloors(validDto))
        val adMobNativeDto = validDto?.networksConfig?.adMobConfig?.dalvaVelConfig
        // The template string is parsed as an Int and matched against each NativeMediaType value.
        // A null, non-numeric or unmatched template falls back to ICON.
        val mediaType = NativeMediaType.values().firstOrNull { it.value == adMobNativeDto?.bannerNativeTemplate?.toIntOrNull() }
            ?: NativeMediaType.ICON
        // The smart flag is read with true as the fallback.
        val isNativeFlag = asBoolean(true, adMobNativeDto?.bannerNativeSmart)
        val isNativeEnabled = adMobNativeMapper.isEnabled(validDto, mediatorBannerConfig, priceFloors)
        // The native auction is mapped as BANNER because this native config is stored under the
        // banner slot of AdMob.
        val nativeAuctionConfig = mapAuctionConfig(validDto, adMobNativeDto, AdType.BANNER)
        val adMobNativeConfig = AdMobDalvaVelBannerNativeConfigImpl(
            adUnitIds = priceFloors,
            isEnabled = isNativeEnabled,
            auctionConfig = nativeAuctionConfig,
            template = mediaType.value,
            isSmart = isNativeFlag,
        )
        val adMobInterConfig = adMobConfigMapper.interstitialMapper.map(validDto, mediationConfig)
        val adMobRewardedConfig = adMobConfigMapper.rewardedMapper.map(validDto, mediationConfig)
        // AdMob counts as enabled if any of its banner, native, interstitial or rewarded parts is.
        val adMobConfig = AdMobDalvaVelConfigImpl(
            adMobBannerConfig.isEnabled || isNativeEnabled || adMobInterConfig.isEnabled || adMobRewardedConfig.isEnabled,
            adMobBannerConfig,
            adMobNativeConfig,
            adMobInterConfig,
            adMobRewardedConfig,
        )

        val amazonDto = validDto?.networksConfig?.amazonConfig
        // The Amazon mediator is read back from mediationConfig, which holds the same choice as
        // mediationSdkSupport.
        val amazonMediator = mediationConfig.mediationSdkSupport
        val amazonBannerMapper: AmazonAdTypeConfigMapper
        val amazonInterMapper: AmazonAdTypeConfigMapper
        val amazonRewardedMapper: AmazonAdTypeConfigMapper
        // The mediator is baked in by choosing the mapper classes, so the map calls below receive
        // only the DTO. The LevelPlay variants take 800 for banner and 1300 for the other two.
        if (amazonMediator == ApplovinMaxSupport) {
            amazonBannerMapper = MaxAmazonBannerConfigMapper()
            amazonInterMapper = MaxAmazonInterstitialConfigMapper()
            amazonRewardedMapper = MaxAmazonRewardedConfigMapper()
        } else {
            // Same exhaustive-when guard as in the mediator branch above.
            if (amazonMediator != LevelPlaySupport) throw NoWhenBranchMatchedException()
            amazonBannerMapper = LevelPlayAmazonBannerConfigMapper(800)
            amazonInterMapper = LevelPlayAmazonInterstitialConfigMapper(1300)
            amazonRewardedMapper = LevelPlayAmazonRewardedConfigMapper(1300)
        }
        val amazonBannerConfig = amazonBannerMapper.map(validDto)
        val amazonInterConfig = amazonInterMapper.map(validDto)
        val amazonRewardedConfig = amazonRewardedMapper.map(validDto)
        val amazonAppId = amazonDto?.appKey.orEmpty()
        // Amazon, InMobi, Pubnative, Unity and Ogury all require a non-empty app id in
        // addition to an enabled ad type; BidMachine and Inneractive need no id here.
        val amazonConfig = AmazonConfigImpl(
            amazonAppId.isNotEmpty() &&
                    (amazonBannerConfig.enabled || amazonInterConfig.enabled || amazonRewardedConfig.enabled),
            amazonAppId,
            amazonMediator,
            amazonBannerConfig,
            amazonInterConfig,
            amazonRewardedConfig,
        )

        // BidMachine's enabled flag depends only on its ad types.
        val bidMachineBannerConfig = bidMachineConfigMapper.bannerNetwork.buildAdResult(validDto, mediationConfig)
        val bidMachineInterConfig = bidMachineConfigMapper.interstitialNetwork.buildAdResult(validDto, mediationConfig)
        val bidMachineRewardedConfig = bidMachineConfigMapper.rewardedNetwork.buildAdResult(validDto, mediationConfig)
        val bidMachineConfig = BidMachineDalvaVelConfig(
            bidMachineBannerConfig.isEnabled() || bidMachineInterConfig.isEnabled() || bidMachineRewardedConfig.isEnabled(),
            bidMachineBannerConfig,
            bidMachineInterConfig,
            bidMachineRewardedConfig,
        )

        // The id comes from the miroVan section's gameId. An empty id keeps this config disabled
        // whatever its ad types say.
        val unityAppId = validDto?.networksConfig?.miroVan?.gameId.orEmpty()
        val unityBannerConfig = miroVanMapper.banners.buildResult(validDto, mediationConfig)
        val unityInterConfig = miroVanMapper.interstitials.buildResult(validDto, mediationConfig)
        val unityRewardedConfig = miroVanMapper.rewarded.buildResult(validDto, mediationConfig)
        val miroVan = MiroVanImpl(
            (unityBannerConfig.isEnabled || unityInterConfig.isEnabled || unityRewardedConfig.isEnabled) &&
                    unityAppId.isNotEmpty(),
            unityAppId,
            unityBannerConfig,
            unityInterConfig,
            unityRewardedConfig,
        )

        // IronSource post-bid is not used while LevelPlay is the active mediator
        val isIronSourceMediated = mediationConfig.mediationSdkSupport == LevelPlaySupport && mediationConfig.isEnabled
        // For example, if LevelPlay was chosen but is disabled by an empty app key,
        // isIronSourceMediated is false and a present IronSource key still builds a full config.
        val ironSourceAppKey = validDto?.networksConfig?.ironSourceConfig?.appKey.orEmpty()
        // The disabled shape uses empty floor maps, a zeroed AuctionConfig and false for every ad
        // type, while still passing the key through.
        val ironSourceConfig = if (ironSourceAppKey.isEmpty() || isIronSourceMediated) {
            IronSourceConfigImpl(
                false,
                ironSourceAppKey,
                IronSourceAdTypeConfig(TreeMap(), AuctionConfig(0.0, 0), false),
                IronSourceAdTypeConfig(TreeMap(), AuctionConfig(0.0, 0), false),
                IronSourceAdTypeConfig(TreeMap(), AuctionConfig(0.0, 0), false),
            )
        } else {
            // Enabled is recomputed from the three mapped ad types. A valid key alone does not
            // enable IronSource.
            val ironSourceBannerConfig = ironSourceConfigMapper.banner.createConfig(validDto, mediationConfig)
            val ironSourceInterConfig = ironSourceConfigMapper.interstitial.createConfig(validDto, mediationConfig)
            val ironSourceRewardedConfig = ironSourceConfigMapper.rewarded.createConfig(validDto, mediationConfig)
            IronSourceConfigImpl(
                ironSourceInterConfig.isEnabled() || ironSourceRewardedConfig.isEnabled() || ironSourceBannerConfig.isEnabled(),
                ironSourceAppKey,
                ironSourceBannerConfig,
                ironSourceInterConfig,
                ironSourceRewardedConfig,
            )
        }

        // InMobi reads its app id from the id field of its section.
        val inMobiAppId = validDto?.networksConfig?.inMobiConfig?.id.orEmpty()
        val inMobiBannerConfig = inMobiConfigMapper.bannerMapper.map(validDto, mediationConfig)
        val inMobiInterConfig = inMobiConfigMapper.interstitialMapper.map(validDto, mediationConfig)
        val inMobiRewardedConfig = inMobiConfigMapper.rewardedMapper.map(validDto, mediationConfig)
        val inMobiConfig = InMobiConfigImpl(
            inMobiAppId.isNotEmpty() &&
                    (inMobiBannerConfig.enabled || inMobiInterConfig.enabled || inMobiRewardedConfig.enabled),
            inMobiAppId,
            inMobiBannerConfig,
            inMobiInterConfig,
            inMobiRewardedConfig,
        )

        // Pubnative maps only banner and interstitial, so rewarded never enables it.
        val pubnativeAppId = validDto?.networksConfig?.pubnativeConfig?.appToken.orEmpty()
        val pubnativeBannerConfig = pubnativeConfigMapper.bannerProvider.buildResult(validDto, mediationConfig)
        val pubnativeInterConfig = pubnativeConfigMapper.interstitialProvider.buildResult(validDto, mediationConfig)
        val pubnativeConfig = PubnativeConfigImpl(
            pubnativeAppId.isNotEmpty() && (pubnativeBannerConfig.isEnabled || pubnativeInterConfig.isEnabled),
            pubnativeAppId,
            pubnativeBannerConfig,
            pubnativeInterConfig,
        )

        // Inneractive can be enabled with no id. A missing id is passed on as an empty string.
        val inneractiveBannerConfig = inneractiveConfigMapper.bannerSource.buildConfig(validDto, mediationConfig)
        val inneractiveInterConfig = inneractiveConfigMapper.interstitialSource.buildConfig(validDto, mediationConfig)
        val inneractiveRewardedConfig = inneractiveConfigMapper.rewardedSource.buildConfig(validDto, mediationConfig)
        val inneractiveConfig = InneractiveConfigImpl(
            inneractiveBannerConfig.isEnabled || inneractiveInterConfig.isEnabled || inneractiveRewardedConfig.isEnabled,
            validDto?.networksConfig?.inneractiveConfig?.id.orEmpty(),
            inneractiveBannerConfig,
            inneractiveInterConfig,
            inneractiveRewardedConfig,
        )

        // Ogury, like Unity, needs both an enabled ad type and a non-empty id.
        val oguryAppId = validDto?.networksConfig?.oguryConfig?.id.orEmpty()
        val oguryBannerConfig = oguryConfigMapper.bannerConfig.buildMediatorConfig(validDto, mediationConfig)
        val oguryInterConfig = oguryConfigMapper.interstitialConfig.buildMediatorConfig(validDto, mediationConfig)
        val oguryRewardedConfig = oguryConfigMapper.rewardedConfig.buildMediatorConfig(validDto, mediationConfig)
        val oguryConfig = OguryConfigImpl(
            (oguryBannerConfig.isEnabled || oguryInterConfig.isEnabled || oguryRewardedConfig.isEnabled) &&
                    oguryAppId.isNotEmpty(),
            oguryAppId,
            oguryBannerConfig,
            oguryInterConfig,
            oguryRewardedConfig,
        )

        // Google Ad Manager has no app id in this mapping and is enabled by any ad type.
        val googleAdManagerBannerConfig = googleAdManagerConfigMapper.bannerPricing.buildResult(validDto, mediationConfig)
        val googleAdManagerInterConfig = googleAdManagerConfigMapper.interstitialPricing.buildResult(validDto, mediationConfig)
        val googleAdManagerRewardedConfig = googleAdManagerConfigMapper.rewardedPricing.buildResult(validDto, mediationConfig)
        val googleAdManagerConfig = GoogleAdManagerConfigImpl(
            googleAdManagerBannerConfig.isEnabled || googleAdManagerInterConfig.isEnabled || googleAdManagerRewardedConfig.isEnabled,
            googleAdManagerBannerConfig,
            googleAdManagerInterConfig,
            googleAdManagerRewardedConfig,
        )

        // Post-bid configs by network name; the AdMob config also serves AdMob native
        val dalvaVelConfigs = setOf<DalvaVelConfig>(
            adMobConfig,
            amazonConfig,
            bidMachineConfig,
            oguryConfig,
            miroVan,
            ironSourceConfig,
            inMobiConfig,
            pubnativeConfig,
            inneractiveConfig,
            googleAdManagerConfig,
        ).associateBy { it.adNetwork.networkName } + (AdNetwork.AdMobNative.networkName to adMobConfig)

        // Banner and interstitial must be mapped after dalvaVelConfigs is complete, because they
        // look up post-bid networks by name in it.
        val bannerConfig = bannerConfigMapper.buildAdConfig(validDto, dalvaVelConfigs, mediationConfig)
        // The interstitial result comes from a placement-aware builder, unlike banner.
        val interstitialConfig = interstitialConfigMapper.buildPlacementConfig(validDto, dalvaVelConfigs, mediationConfig)

        val rewardedDto = validDto?.rewardedConfig
        // The rewarded mediator policy is built first. Its custom floors flag and its network both
        // feed the steps below.
        val rewardedMediatorConfig = rewardedConfigMapper.rewardedPolicy.createPolicy(validDto, mediationConfig)
        // The price ceiling is off while the rewarded mediator uses custom floors.
        val rewardedPriceCeiling = PolicyMappers.priceCeilingConfig(rewardedDto?.priceCeiling, rewardedMediatorConfig.customFloorsConfig.isEnabled)
        // The rewarded post-bid mapper takes the mediator's network, so the mediator config
        // has to be mapped first.
        val rewardedDalvaVelConfig = rewardedConfigMapper.rewardedSettings.buildAdConfig(
            validDto,
            dalvaVelConfigs,
            rewardedMediatorConfig.mediatorAdNetwork,
        )
        // Rewarded is available if either the mediator or the post-bid side is enabled.
        val isRewardedAvailable = rewardedMediatorConfig.isEnabled || rewardedDalvaVelConfig.isEnabled
        val rewardedPlacements = rewardedDto?.placements
            ?.filter { it.isNotEmpty() }
            ?.toSet()
            ?: emptySet()
        // For example, with the flag missing and placements ["", ""], blank filtering leaves an
        // empty set, so rewarded is disabled.
        val isRewardedEnabled = asBoolean(true, rewardedDto?.isEnabled) &&
                rewardedPlacements.isNotEmpty() &&
                isRewardedAvailable
        // Showing without a connection falls back to true.
        val showWithoutConnection = asBoolean(true, rewardedDto?.shouldShowWithoutConnection)
        // Configured delays are used only when every one of them is valid
        val retryDelays = rewardedDto?.retryStrategy
            ?.takeIf { delays -> delays.isNotEmpty() && delays.all { isValidDuration(it, TimeUnit.SECONDS, 2L) } }
        // A single invalid delay discards the whole configured list in favour of
        // BACKOFF_IN_SECONDS. For example, delays [5, 10] become [5000, 10000] milliseconds.
        val retryDelaysMillis = (retryDelays ?: BACKOFF_IN_SECONDS)
            .map { TimeUnit.SECONDS.toMillis(it) }
        // Waiting for post-bid falls back to false.
        val shouldWaitDalvaVel = asBoolean(false, rewardedDto?.shouldWaitDalvaVel)
        // A missing thread count limit becomes 200.
        val threadCountLimit = orDefault(rewardedDto?.threadCountLimit, 200)
        // The delays are copied into a fresh ArrayList before being handed to the config.
        val rewardedConfig = RewardedConfigImpl(
            isRewardedEnabled,
            showWithoutConnection,
            ArrayList(retryDelaysMillis),
            rewardedPlacements,
            shouldWaitDalvaVel,
            rewardedMediatorConfig,
            rewardedDalvaVelConfig,
            threadCountLimit,
            rewardedPriceCeiling,
        )

        val analyticsDto = validDto?.analyticsConfig
        // A missing impression count becomes 30; other values go through coerceOrDefault with the
        // arguments shown.
        val impressionCount = coerceOrDefault(analyticsDto?.adsValueNImpressionCount, 30, false, null, 30)
        // The list of networks to initialise statistics for goes through toAdNetworks, like the
        // MAX disabled-network lists.
        val analyticsConfig = AnalyticsConfigImpl(impressionCount, toAdNetworks(analyticsDto?.initStatisticsNetworks))

        val testingValue = validDto?.testingConfig?.isEnabled
        // Testing is tri-state: 1 means on, 0 means off, and any other value or a missing
        // one leaves it unset as null.
        val testingConfig = TestingConfigImpl(
            when (testingValue) {
                1 -> true
                0 -> false
                else -> null
            }
        )

        // Every network config is built even when ads are disabled. isAdsEnabled carries the gate
        // computed at the start.
        return AdsConfigImpl(
            isAdsEnabled,
            mediationSdkSupport,
            maxConfig,
            levelPlayConfig,
            adMobConfig,
            amazonConfig,
            bidMachineConfig,
            miroVan,
            ironSourceConfig,
            inMobiConfig,
            pubnativeConfig,
            googleAdManagerConfig,
            inneractiveConfig,
            oguryConfig,
            bannerConfig,
            interstitialConfig,
            rewardedConfig,
            analyticsConfig,
            testingConfig,
        )
    }
}
