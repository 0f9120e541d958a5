/*
 * Constructs an InitializeStateNetworkError task on each invoke, giving it the ISDKDispatchers
 * resolved from the services registry as its only dependency.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError

internal class InitializeStateNetworkErrorFactory(
    private val registry: ServicesRegistry
) : () -> InitializeStateNetworkError {
    override fun invoke(): InitializeStateNetworkError = InitializeStateNetworkError(
        dispatchers = (registry.resolveService(
            ServiceKey(
                "", ISDKDispatchers::class
            )
        )) as ISDKDispatchers
    )
}
