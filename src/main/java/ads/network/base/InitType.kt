package ads.network.base

/**
 * How a network was initialized, as the init event reports it: 1 by its mediation adapter, 2 by the
 * SDK's own network wrapper (BaseAdNetworkWrapper).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class InitType
