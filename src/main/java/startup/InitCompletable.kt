package startup

/**
 * A network's start as the mediation managers read it: the completable subject that an ad network
 * wrapper completes once its SDK has started (BaseAdNetworkWrapper.initResult), under the name the
 * managers use.
 */
typealias InitCompletable = hz.b
