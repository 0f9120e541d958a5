/*
 * The private constructor forces creation through create, which passes the replay size straight to
 * Relay.
 */
package relay

/**
 * The relays the adapters subscribe to (events with their info); made through [create].
 */
class ComparablePublicRelay<T : Any> private constructor(size: Int) : Relay<T>(size) {
    companion object {
        fun <T : Any> create(size: Int): ComparablePublicRelay<T> = ComparablePublicRelay(size)
    }
}
