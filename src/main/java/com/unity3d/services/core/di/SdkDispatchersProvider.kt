/*
 * Delegates to the UnityAdsModule, returning whatever its sdkDispatchers method yields instead of
 * constructing dispatchers itself.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

internal class SdkDispatchersProvider(
        private val moduleInstance: UnityAdsModule
) : () -> ISDKDispatchers {
    override operator fun invoke(): ISDKDispatchers {
        return moduleInstance.sdkDispatchers();
    }
}
