package adapter

/**
 * The init event's "type": the [ads.network.base.InitType] the network was initialized with.
 */
fun Int.toAdapterType(): Int = this
