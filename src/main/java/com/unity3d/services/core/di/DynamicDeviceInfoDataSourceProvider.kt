/*
 * Builds the dynamic device info source from the application Context and the LifecycleDataSource,
 * resolving both from the registry at invoke time.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidDynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

internal class DynamicDeviceInfoDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> DynamicDeviceInfoDataSource {
    override operator fun invoke(): DynamicDeviceInfoDataSource {
        // Context comes first and LifecycleDataSource second, matching the constructor's
        // positional order; a new instance is made per call.
        return AndroidDynamicDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("", LifecycleDataSource::class)),
        )
    }
}
