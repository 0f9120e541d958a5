/*
 * Callback types that a network wrapper's initialization reports through: one for readiness, one
 * taking the failure.
 */
package ads.network.base

/**
 * What a network wrapper's initializeNetwork gets (BaseAdNetworkWrapper): the call to make when
 * the network's SDK reports it is ready, and the one for its failure.
 */
typealias InitSuccessCallback = () -> Unit

typealias InitErrorCallback = (Throwable) -> Unit
