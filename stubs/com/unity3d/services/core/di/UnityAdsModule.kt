package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStoreSerializer
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * Stand-in for the Unity Ads SDK's module: the dispatchers, scopes, jobs and DataStores that the vendored
 * providers ask it for. DataStores are files under the app's files dir.
 */
class UnityAdsModule {
    fun sdkDispatchers(): ISDKDispatchers = object : ISDKDispatchers {
        override val main: CoroutineDispatcher = Dispatchers.Main
        override val default: CoroutineDispatcher = Dispatchers.Default
        override val io: CoroutineDispatcher = Dispatchers.IO
    }

    fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun sdkMetrics(): SDKMetricsSender = object : SDKMetricsSender {}

    fun publicApiJob(diagnosticEventRepository: DiagnosticEventRepository): Job = SupervisorJob()

    fun scope(name: String, dispatchers: ISDKDispatchers, context: CoroutineContext, job: Job) =
        CoroutineScope(context + dispatchers.default + SupervisorJob(job) + CoroutineName(name))

    fun transactionCoroutineScope(dispatchers: ISDKDispatchers, context: CoroutineContext, job: Job): CoroutineScope =
        scope("TransactionEvent", dispatchers, context, job)

    fun getTokenCoroutineScope(dispatchers: ISDKDispatchers, context: CoroutineContext, job: Job): CoroutineScope =
        scope("GetToken", dispatchers, context, job)

    fun omidCoroutineScope(dispatchers: ISDKDispatchers, context: CoroutineContext, job: Job): CoroutineScope =
        scope("Omid", dispatchers, context, job)

    fun store(context: Context, dispatcher: CoroutineDispatcher, name: String, migrations: List<DataMigration<ByteStringStore>> = emptyList()) =
        DataStoreFactory.create(ByteStringStoreSerializer, null, migrations, CoroutineScope(dispatcher + SupervisorJob())) {
            File(context.filesDir, "datastore/$name")
        }

    fun gatewayDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        store(context, dispatcher, "gateway_cache.pb")

    fun glInfoDataStore(context: Context, dispatcher: CoroutineDispatcher, migration: DataMigration<ByteStringStore>): DataStore<ByteStringStore> =
        store(context, dispatcher, "glinfo.pb", listOf(migration))

    fun nativeConfigurationDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        store(context, dispatcher, "native_configuration.pb")

    fun privacyFsmDataStore(context: Context, dispatcher: CoroutineDispatcher): DataStore<ByteStringStore> =
        store(context, dispatcher, "privacy_fsm.pb")

    fun source(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = object : ByteStringDataSource {
        override suspend fun get(): ByteArray = dataStore.data.first().data
        override suspend fun set(data: ByteArray) {
            dataStore.updateData { ByteStringStore(data) }
        }
    }

    fun nativeConfigurationDataStore(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = source(dataStore)

    fun privacyFsmDataStore(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = source(dataStore)
}
