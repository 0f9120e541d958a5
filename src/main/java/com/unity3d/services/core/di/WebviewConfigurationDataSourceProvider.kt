/*
 * Builds the webview configuration data source around a DataStore looked up in the registry on
 * each invoke.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource

internal class WebviewConfigurationDataSourceProvider(
    private val registry: ServicesRegistry) : () -> WebviewConfigurationDataSource {
    override operator fun invoke(): WebviewConfigurationDataSource {
        // As with the universal request store, only the webview_config.pb name tells the two
        // DataStore instances apart.
        return WebviewConfigurationDataSource(
            registry.resolveService(ServiceKey("webview_config.pb", DataStore::class))
        )
    }
}
