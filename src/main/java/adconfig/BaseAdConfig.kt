/*
 * Derives one ad format's auction settings from the optional remote DTO, falling back to the
 * constructor defaults. Subclasses supply resolveConfig, which picks one section of the DTO. Every
 * getter calls it again rather than caching it. buildAdConfig combines the enabled check, the
 * reuse flag, the timeout, the floor, the step and the pound settings into one DalvaVelConfigImpl.
 * The mediator's support flags decide whether reuse and pounding apply.
 */
package adconfig

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import config.AdsConfigDto
import config.DalvaVelConfig
import ad.network.config.AdNetworkConfig
import dalvavel.config.EmptyPoundConfig
import dalvavel.config.PoundConfig
import dalvavel.config.DalvaVelConfigImpl
import dalvavel.config.DalvaVelPoundConfigImpl
import util.toBooleanOrDefault
import ranges.valueOrDefault

internal abstract class BaseAdConfig constructor(
    val source: AdFormat,
    val defaultTimeout: Long,
    val defaultBidFloor: Double,
    val defaultPriceFactor: Double
) {

    abstract fun resolveConfig(adConfig: AdsConfigDto?): DalvaVelConfig?

    fun getTimeout(adConfig: AdsConfigDto?): Long {
        return valueOrDefault(resolveConfig(adConfig)?.auctionTimeoutMillis, defaultValue = defaultTimeout)
    }

    fun getBidFloor(adConfig: AdsConfigDto?): Double {
        return valueOrDefault(resolveConfig(adConfig)?.minPrice, 0.0, defaultValue = defaultBidFloor)
    }

    fun getPriceFactor(adConfig: AdsConfigDto?): Double {
        return valueOrDefault(resolveConfig(adConfig)?.priceFloorStep, 0.0, defaultValue = defaultPriceFactor)
    }

    fun hasAvailableNetwork(
        adConfig: AdsConfigDto?,
        networkConfig: Map<String, AdNetworkConfig>
    ): Boolean {
        // This is true only when the section's isEnabled flag holds (read with true as the
        // default) and at least one listed network, mapped through this format's source, is
        // enabled in networkConfig. A missing section or network list ends in false through the
        // elvis.
        return toBooleanOrDefault(true, resolveConfig(adConfig)?.isEnabled) &&
            resolveConfig(adConfig)?.networks?.asSequence()?.filter {
                val adNetwork = AdNetwork.fromSource(source, it)
                // A network name with no entry in networkConfig counts as disabled.
                networkConfig[adNetwork.networkName]?.isEnabled == true
            }?.any() ?: false
    }

    fun createBidConfig(adConfig: AdsConfigDto?, mediatorNetwork: MediationSdkSupport): PoundConfig {
        // A mediator without rewarded support gets an empty pound config. Otherwise each field is
        // read from the resolved section, with defaultValue 0 for the count, 0.0 for the soft step
        // and 1 for the thread count.
        return if (!mediatorNetwork.supportsRewarded()) EmptyPoundConfig() else {
            val poundCount = valueOrDefault(resolveConfig(adConfig)?.poundCount, defaultValue = 0)
            val networkNames = resolveConfig(adConfig)?.poundNetworks.orEmpty()
            // Each name gets a suffix before lookup, e.g. "x" becomes "x_dalvavel". Duplicate names
            // collapse into one entry of the set.
            val networks = networkNames
                .map { AdNetwork.fromString("${it}_dalvavel") }
                .toSet()
            val softStep = valueOrDefault(resolveConfig(adConfig)?.poundSoftStep, defaultValue = 0.0)
            // For example, count 3 with names ["a","a"] yields one network, so pounding is on.
            // Count 0 turns it off whatever the list holds.
            val poundingEnabled = poundCount > 0 && networks.isNotEmpty()
            val threadCount = valueOrDefault(resolveConfig(adConfig)?.poundThreadCount, defaultValue = 1)
            // isNextAdUnit is set only when the soft step is exactly 0.0. Hard steps become
            // ComparableDouble values, or an empty list when absent.
            val poundConfig = DalvaVelPoundConfigImpl(
                poundingEnabled,
                poundCount,
                threadCount,
                isNextAdUnit = softStep == 0.0,
                softStep,
                hardSteps = resolveConfig(adConfig)?.poundHardSteps?.map { ComparableDouble(it.toDouble()) } ?: emptyList(),
                networks
            )
            poundConfig
        }
    }

    fun buildAdConfig(adConfig: AdsConfigDto?, networkConfig: Map<String, AdNetworkConfig>, mediatorNetwork: MediationSdkSupport): DalvaVelConfigImpl {
        val isEnabled = hasAvailableNetwork(adConfig, networkConfig)
        // The section's reuse flag, defaulting to false, counts only when the mediator supports
        // banners. Otherwise reuse is forced off.
        val isReusable = if (mediatorNetwork.supportsBanner()) {
            toBooleanOrDefault(false, resolveConfig(adConfig)?.isReuseEnabled)
        } else {
            false
        }

        // The timeout, floor and step are each resolved from the section again at this call.
        return DalvaVelConfigImpl(
            isEnabled = isEnabled,
            isReuseEnabled = isReusable,
            timeout = getTimeout(adConfig),
            minPrice = getBidFloor(adConfig),
            priceFloorStep = getPriceFactor(adConfig),
            poundConfig = createBidConfig(adConfig, mediatorNetwork)
        )
    }
}
