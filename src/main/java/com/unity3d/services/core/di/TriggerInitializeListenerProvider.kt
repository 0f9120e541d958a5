/*
 * Creates a TriggerInitializeListener bound to the CoroutineDispatcher registered under
 * main_dispatcher, its only dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.TriggerInitializeListener
import kotlinx.coroutines.CoroutineDispatcher
import functions.NoArgFunction

internal class TriggerInitializeListenerProvider(
    private val registry: ServicesRegistry
) : NoArgFunction<TriggerInitializeListener> {
    override fun invoke(): TriggerInitializeListener {
        // A different key name here would select a different dispatcher registration for the
        // listener.
        return TriggerInitializeListener(
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher
        )
    }
}
