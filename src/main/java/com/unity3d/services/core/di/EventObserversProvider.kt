/*
 * Assembles an EventObservers holder from the operative, diagnostic and transaction observers
 * found in the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.events.DiagnosticEventObserver
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.OperativeEventObserver
import com.unity3d.ads.core.domain.events.TransactionEventObserver
import functions.NoArgFunction

internal class EventObserversProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<EventObservers> {
    override fun invoke(): EventObservers {
        // The three observers are resolved in this order and passed by position; a cast to the
        // wrong type throws before the holder is built.
        return EventObservers(
            registry.resolveService(ServiceKey("", OperativeEventObserver::class)) as OperativeEventObserver,
            registry.resolveService(ServiceKey("", DiagnosticEventObserver::class)) as DiagnosticEventObserver,
            registry.resolveService(ServiceKey("", TransactionEventObserver::class)) as TransactionEventObserver
        )
    }
}
