/*
 * Callable that joins the base scope context, the shared dispatcher and the rewarded instance's
 * lazily built context into one context.
 */
package com.lorrafen.ads.controller.rewarded

import concurrency.DispatchersHolder
import scopes.CoroutineScopeHolder

class ScopeProvider(
    private val rewardedImpl: RewardedImpl
) : () -> Any {
    override fun invoke(): Any =
        CoroutineScopeHolder.baseContext() + DispatchersHolder.dispatcher + rewardedImpl.coroutineContextLazy.value
}
