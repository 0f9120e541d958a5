/*
 * As a fun interface, the provider can be a lambda returning the current AdUnits. Callers call
 * get() per load, then read mediatorConfig and dalvaVelConfig from the result.
 */
package adconfig

import ad.network.config.MediatorConfig

/**
 * The ad units of the current ads config, read at each load (the config may change between loads).
 */
fun interface AdsConfigProvider {
    fun get(): AdUnits

    /** The mediator's ad unit and the post-bid setup of one format. */
    interface AdUnits {
        fun mediatorConfig(): MediatorConfig

        fun dalvaVelConfig(): DalvaVelUnits
    }

    /** Whether post-bid runs, and what it reports of its units. */
    interface DalvaVelUnits {
        fun isEnabled(): Boolean

        fun getUnitInfo(): String
    }
}
