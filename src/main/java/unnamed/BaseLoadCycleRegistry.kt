/*
 * Fans each repository call out to every cycle from allCycles, in list order; subclasses supply
 * only that list.
 */
package unnamed

import app.ads.state2.AdsInstance
import cycle.AdRepository
import cycle.LoadCycle

/**
 * A repository of several load cycles ([allCycles]): the ads, the config and the start/stop go
 * to each of them.
 */
abstract class BaseLoadCycleRegistry<Ad : AdsInstance, Config, State> : AdRepository<Ad, Config, State> {

    /**
     * Queried afresh by each method below, so a new list from a subclass is used at once.
     */
    abstract fun allCycles(): List<LoadCycle<Ad, Config, State>>

    /**
     * Cycles with no current ad are skipped, so a registry where no cycle has an ad gives an empty
     * collection.
     */
    override fun getAds(): Collection<Ad> = allCycles().mapNotNull { it.currentAd }

    override fun setParams(params: Any?) {
        @Suppress("UNCHECKED_CAST")
        allCycles().forEach { it.setParams(params as Config) }
    }

    override fun invalidate() = allCycles().forEach { it.invalidate() }

    override fun start() = allCycles().forEach { it.start() }

    override fun stop(closeAd: Boolean) = allCycles().forEach { it.stop(closeAd) }
}
