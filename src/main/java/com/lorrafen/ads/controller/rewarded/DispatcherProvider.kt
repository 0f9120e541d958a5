/*
 * Callable that returns a new context element keyed by the coroutine context holder key, shared
 * through a singleton instance.
 */
package com.lorrafen.ads.controller.rewarded

import concurrency.CoroutineContextHolder
import handlers.KeyedContextElement

class DispatcherProvider : () -> Any {
    override fun invoke(): Any = KeyedContextElement(CoroutineContextHolder.Key)

    companion object {
        val DISPATCHER_PROVIDER = DispatcherProvider()
    }
}
