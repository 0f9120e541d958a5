package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AndroidPrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource

/**
 * Builds the privacy device info source from the application Context resolved from the registry.
 */
internal class PrivacyDeviceInfoDataSourceProvider(
    private val registry: ServicesRegistry
) : () -> PrivacyDeviceInfoDataSource {
    override operator fun invoke(): PrivacyDeviceInfoDataSource {
        // The Context is looked up at invoke time, not when the provider is constructed; each call
        // yields a new data source.
        return AndroidPrivacyDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class)),
        )
    }
}
