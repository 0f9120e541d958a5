/*
 * Builds the universal request data source around a DataStore resolved from the registry when
 * invoke runs.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource

internal class UniversalRequestDataSourceProvider(
        private val registry: ServicesRegistry) : () -> UniversalRequestDataSource {
    override operator fun invoke(): UniversalRequestDataSource {
        // The key carries only the raw DataStore class, so the universal_request.pb name alone
        // separates this store from webview_config.pb.
        return UniversalRequestDataSource(
            registry.resolveService(ServiceKey("universal_request.pb", DataStore::class))
        )
    }
}
