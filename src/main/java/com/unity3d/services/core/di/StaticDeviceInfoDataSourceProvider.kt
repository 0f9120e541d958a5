/*
 * Assembles the static device info source from four registry services: the Context, a named
 * ByteStringDataSource, analytics and store data sources, all resolved each time invoke runs.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidStaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource

internal class StaticDeviceInfoDataSourceProvider(
        private val registry: ServicesRegistry
) : () -> StaticDeviceInfoDataSource {
    override operator fun invoke(): StaticDeviceInfoDataSource {
        // Order is positional and must match the constructor; the ByteStringDataSource is selected
        // by the glinfo.pb name, while the transaction manager resolves the same type under
        // iap_transaction.pb.
        return AndroidStaticDeviceInfoDataSource(
            registry.resolveService(ServiceKey("", Context::class)),
            registry.resolveService(ServiceKey("glinfo.pb", ByteStringDataSource::class)),
            registry.resolveService(ServiceKey("", AnalyticsDataSource::class)),
            registry.resolveService(ServiceKey("", StoreDataSource::class)),
        )
    }
}
