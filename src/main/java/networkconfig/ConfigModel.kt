/*
 * Each network's config supplies this one read-only flag, as a stored value or a computed getter.
 */
package networkconfig

/**
 * What every ad network's config model tells its network wrapper (ads.network.base.BaseAdNetworkWrapper):
 * whether the network is on; the wrapper initializes the network the first time it is.
 */
interface ConfigModel {
    val isEnabled: Boolean
}
