/*
 * Callable adapter over EventStore: each call does a fresh load and nothing is cached.
 */
package ets

import java.util.concurrent.Callable

/** Reads [store] when called, so the read runs on subscription. */
class EventStoreCallable(private val store: EventStore) : Callable<Any> {
    override fun call(): Any = store.load()
}
