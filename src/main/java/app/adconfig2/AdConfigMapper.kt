/*
 * Turns the optional ads config DTO, the per-network settings and the mediation provider into one
 * BannerConfigImpl. buildAdConfig first builds the mediator config from the BannerPolicy in
 * loadingConfig. It then builds the refresh rates through toTimeoutConfig, and a dalvaVel config
 * from bannerConfig only when the mediator's network supports interstitial. The retry, timing and
 * ccProtect values come last. The order matters: the mediator's network picks the dalvaVel branch,
 * its floor flag shapes the price ceiling, and the shortest refresh show time feeds the precache
 * coercion.
 */
package app.adconfig2

import ads.frequency.BannerPolicy
import ads.frequency.PolicyMappers
import adconfig.MediatorConfig as BannerTimeouts
import banner.Alignment2
import banner.BannerConfigImpl
import banner.BannerRefreshRateImpl
import banner.GoogleCcProtectConfig
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto as AdsConfig
import config.BannerConfigDto.RefreshRateDto
import mediation.BannerMediatorConfigImpl
import dalvavel.config.BannerDalvaVelConfig
import dalvavel.config.EmptyDalvaVelConfig
import dalvavel.config.NoOpDalvaVelConfig
import dalvavel.config.DalvaVelFlagsConfig
import k6.MediationConfigProvider
import ad.network.config.AdNetworkConfig as NetworkSettings
import util.ConfigValues
import java.util.concurrent.TimeUnit

internal class AdConfigMapper {
    /**
     * Source of the mediator delay, the mediator enabled check and the floor range.
     */
    val loadingConfig: BannerPolicy = BannerPolicy()
    /**
     * Read only in the dalvaVel branch, for network availability, timeout, bid floor, price factor
     * and bid config.
     */
    val bannerConfig: BannerTimeouts = BannerTimeouts(AdFormat.BANNER, 3000L, 0.05, 0.05)

    fun buildAdConfig(
        config: AdsConfig?,
        networks: Map<String, NetworkSettings>,
        provider: MediationConfigProvider
    ): BannerConfigImpl {
        val settings = config?.bannerConfig
        val policy = loadingConfig
        val delayMillis = ConfigValues.duration(
            policy.getDurationMillis(config),
            TimeUnit.MILLISECONDS,
            0L,
            0L
        )
        val mediatorNetwork = provider.mediationSdkSupport
        val mediatorEnabled = policy.isEnabled(config, provider)
        var index = 0
        // Any delay above zero, after ConfigValues.duration, turns the mediator delay on.
        val delayEnabled = delayMillis > 0L
        val adaptiveFlag = config?.bannerConfig?.mediatorConfig?.adaptive
        val adaptive = ConfigValues.isEnabled(false, adaptiveFlag)
        val customFloorConfig = PolicyMappers.customFloorConfig(policy.getRange(config))
        val mediatorConfig = BannerMediatorConfigImpl(
            mediatorEnabled,
            mediatorNetwork,
            delayMillis,
            delayEnabled,
            adaptive,
            customFloorConfig
        )
        val priceCeilingConfig =
            PolicyMappers.priceCeilingConfig(settings?.priceCeiling, customFloorConfig.isEnabled)
        // Each entry becomes a BannerRefreshRateImpl sorted by switchBarrier ascending, so
        // barriers 5 and 0 come out as 0, 5; a null list gives an empty one.
        val sortedRates = settings?.refreshStrategy?.map {
            toTimeoutConfig(
                it
            )
        }?.sortedBy { it.switchBarrier } ?: listOf()
        // The first refresh rate must start without a switch barrier, otherwise the default is used
        val refreshRates =
            sortedRates.takeIf {
                // Barriers 3 and 5 start at 3, so the whole list is dropped for one default rate;
                // an empty list has no first element and is replaced too.
                it.firstOrNull()?.switchBarrier == 0
            } ?: listOf(toTimeoutConfig(null))
        val unit = TimeUnit.MILLISECONDS
        val minShowMillis =
            refreshRates.minOf { it.defaultTimeShowMillis }
        val minShowSeconds = unit.toSeconds(minShowMillis).toInt()
        val dalvaVelConfig: DalvaVelFlagsConfig
        val network = mediatorConfig.mediatorAdNetwork
        // Without interstitial support the dalvaVel part is a NoOp around an empty config, and
        // bannerConfig is not read.
        if (!network.supportsInterstitial()) {
            dalvaVelConfig = NoOpDalvaVelConfig((EmptyDalvaVelConfig()))
        } else {
            val dalvaVel = config?.bannerConfig?.dalvaVelConfig
            // The shortest show time minus one second goes into the coercion, so a 20 second
            // minimum passes 19.
            val precacheSeconds = ConfigValues.coerce(
                dalvaVel?.precacheTimeSeconds,
                0,
                false,
                minShowSeconds - 1,
                0,
                10
            ).toInt()
            val dalvaVelEnabled = bannerConfig.hasAvailableNetwork(config, networks)
            val timeout = bannerConfig.getTimeout(config)
            val minPrice = bannerConfig.getBidFloor(config)
            val priceFloorStep = bannerConfig.getPriceFactor(config)
            val poundConfig = bannerConfig.createBidConfig(config, network)
            val dalvaVelAdaptive = ConfigValues.isEnabled(false, dalvaVel?.adaptive)
            // Only a positive number of seconds turns precaching on; the same seconds become
            // precacheMillis, so 3 gives 3000.
            val precache = precacheSeconds > 0
            val precacheMillis = TimeUnit.SECONDS.toMillis(
                precacheSeconds.toLong()
            )
            val priceMultiplier = ConfigValues.coerce(
                dalvaVel?.precachePriceMultiplier,
                0.0,
                false,
                1.0,
                0.0,
                10
            ).toDouble()
            dalvaVelConfig = BannerDalvaVelConfig(
                dalvaVelEnabled,
                timeout,
                minPrice,
                priceFloorStep,
                poundConfig,
                dalvaVelAdaptive,
                precache,
                precacheMillis,
                priceMultiplier
            )
        }
        val hasEnabledAd = if (mediatorConfig.isEnabled || dalvaVelConfig.isEnabled) 1 else 0
        // Empty names are dropped and duplicates merge in the set; a missing list gives an empty
        // set.
        val placements = settings?.placements
            ?.filter { it.isNotEmpty() }
            ?.toSet() ?: emptySet()
        // Needs the settings switch, at least one enabled source and at least one placement; with
        // no placements the banner is off whatever the switch says.
        val enabled =
            ConfigValues.isEnabled(true, settings?.isEnabled) && hasEnabledAd != 0 && placements.isNotEmpty()
        // Falls back to the default timeouts when any step is shorter than two seconds
        val retryStrategy =
            settings?.retryStrategy
                ?.takeIf { it.isNotEmpty() }
                ?.takeIf { list ->
                    list.all {
                        ConfigValues.isAtLeast(it, TimeUnit.SECONDS, 2L)
                    }
                } ?: DEFAULT_TIMEOUTS
        // A strategy of 3 and 5 seconds gives 3000 and 5000 ms; if any step fails the check,
        // DEFAULT_TIMEOUTS replaces it whole, giving 10000, 10000, 15000 and so on.
        val retryMillis = retryStrategy.map {
            TimeUnit.SECONDS.toMillis(it)
        }
        val waitDalvaVel = ConfigValues.isEnabled(false, settings?.shouldWaitDalvaVel)
        val threadCountLimit: Int = ConfigValues.orDefault(settings?.threadCountLimit, 200)
        val autoReuse = ConfigValues.isEnabled(true, settings?.autoReuse)
        val neededTime = settings?.neededTimeSeconds
        val secondsUnit = TimeUnit.SECONDS
        val neededTimeMillis = secondsUnit.toMillis(ConfigValues.duration(neededTime, secondsUnit, 1L, 10L))
        val ccProtectEnabled = ConfigValues.isEnabled(false, settings?.googleCcProtectConfig?.isEnabled)
        val place = ConfigValues.coerce(
            settings?.googleCcProtectConfig?.place,
            1,
            false,
            3,
            1,
            10
        ).toInt()
        val alignments = Alignment2.values()
        val count = alignments.size
        var alignment: Alignment2? = null
        // Takes the first Alignment2 whose value equals place; with no match alignment stays null
        // and END is used.
        while (index < count) {
            val candidate = alignments[index]
            if (candidate.value == place) {
                alignment = candidate
                break
            }
            index++
        }
        val resolvedAlignment = alignment ?: Alignment2.END
        val zone = ConfigValues.coerce(
            settings?.googleCcProtectConfig?.zone,
            1,
            false,
            50,
            10,
            10
        ).toInt()
        val googleCcProtectConfig = GoogleCcProtectConfig(ccProtectEnabled, resolvedAlignment, zone)
        return BannerConfigImpl(
            enabled,
            placements,
            waitDalvaVel,
            ArrayList(retryMillis),
            refreshRates,
            mediatorConfig,
            dalvaVelConfig,
            threadCountLimit,
            autoReuse,
            neededTimeMillis,
            priceCeilingConfig,
            googleCcProtectConfig
        )
    }

    companion object {

        /**
         * Builds one refresh rate from a DTO entry; with null, every field comes from ConfigValues
         * given null input, which is how buildAdConfig makes its default rate.
         */
        @JvmStatic
        fun toTimeoutConfig(settings: RefreshRateDto?): BannerRefreshRateImpl {
            val defaultShow = settings?.defaultTimeShowSeconds
            val unit = TimeUnit.SECONDS
            val defaultShowMillis = unit.toMillis(
                ConfigValues.duration(defaultShow, unit, 1L, 10L)
            )
            // Keys are parsed with AdNetwork.fromString; Unknown networks and times failing the
            // one-second check are dropped and the rest become milliseconds, so 30 becomes 30000.
            // If two keys parse to the same network, mapKeys keeps the later one.
            val showByNetwork = settings?.timeShowByNetworkSeconds
                ?.mapKeys { AdNetwork.fromString(it.key) }
                ?.filterKeys { it != AdNetwork.Unknown }
                ?.filterValues { ConfigValues.isAtLeast(it, TimeUnit.SECONDS, 1L) }
                ?.mapValues { TimeUnit.SECONDS.toMillis(it.value) }
                ?: mapOf()
            val preCache = settings?.preCacheTimeSeconds
            val preCacheUnit = TimeUnit.SECONDS
            val preCacheMillis = preCacheUnit.toMillis(
                ConfigValues.duration(preCache, preCacheUnit, 1L, 2L)
            )
            // buildAdConfig sorts rates by this value and needs zero at the head of the list.
            val switchBarrier = ConfigValues.coerce(
                settings?.switchBarrier,
                0,
                false,
                null,
                0,
                14
            ).toInt()
            return BannerRefreshRateImpl(
                defaultShowMillis,
                showByNetwork,
                preCacheMillis,
                switchBarrier
            )
        }
    }
}
