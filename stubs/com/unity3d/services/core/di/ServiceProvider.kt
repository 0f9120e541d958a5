package com.unity3d.services.core.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Stand-in for the Unity Ads SDK's service graph: registers the vendored service providers of this package
 * under their keys, and the few base services no vendored provider makes (dispatchers, the SDK's context).
 */
object ServiceProvider {
    fun initialize(): ServicesRegistry {
        val registry = ServicesRegistry()
        val module = UnityAdsModule()
        registry.single(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) { Dispatchers.IO }
        registry.single(ServiceKey("default_dispatcher", CoroutineDispatcher::class)) { Dispatchers.Default }
        registry.single(ServiceKey("sdk", CoroutineContext::class)) { SupervisorJob() + Dispatchers.Default }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.AdRepository::class), AdRepositoryProvider)
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetAdRequest::class), AdRequestFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.CacheRepository::class), CacheRepositoryProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.CampaignRepository::class), CampaignRepositoryProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetClientInfo::class), ClientInfoFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.utils.CoroutineTimer::class), CoroutineTimerFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource::class), DeveloperConsentDataSourceProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.DiagnosticEventObserver::class), DiagnosticEventObserverProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource::class), DynamicDeviceInfoDataSourceProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.EventObservers::class), EventObserversProvider(registry))
        registry.single(ServiceKey("glinfo", androidx.datastore.core.DataMigration::class), FetchGLInfoDataMigrationProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.adplayer.GetAdAssetLoader::class), GetAdAssetLoaderFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetAdPlayer::class), GetAdPlayerFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetAsyncHeaderBiddingToken::class), GetAsyncHeaderBiddingTokenFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.GetDiagnosticEventBatchRequest::class), GetDiagnosticEventBatchRequestProvider)
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.GetDiagnosticEventRequest::class), GetDiagnosticEventRequestProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.GetOperativeEventApi::class), GetOperativeEventApiProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.GetOperativeEventRequest::class), GetOperativeEventRequestProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.GetTransactionData::class), GetTransactionDataProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.GetTransactionRequest::class), GetTransactionRequestProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader::class), GetWebViewCacheAssetLoaderFactory(registry))
        registry.single(ServiceKey("glinfo.pb", androidx.datastore.core.DataStore::class), GlInfoDataStoreFactory(module, registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.HandleGatewayAdResponse::class), HandleGatewayAdResponseFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.HandleGatewayEventResponse::class), HandleGatewayEventResponseProvider)
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer::class), HandleInvocationsFromAdViewerFactory)
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetInitializationCompletedRequest::class), InitializationCompletedRequestFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetInitializationRequest::class), InitializationRequestFactory(registry))
        registry.single(ServiceKey("", android.content.Context::class), InitializeLambda1_1)
        registry.single(ServiceKey("transaction_scope", kotlinx.coroutines.CoroutineScope::class), InitializeLambda1_10(module, registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetUniversalRequestSharedData::class), InitializeLambda1_100(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetCachedAsset::class), InitializeLambda1_101(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetWebViewBridgeUseCase::class), InitializeLambda1_102(registry))
        registry.single(ServiceKey("init_req", com.unity3d.ads.core.domain.GetRequestPolicy::class), InitializeLambda1_103(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetLatestWebViewConfiguration::class), InitializeLambda1_104(registry))
        registry.single(ServiceKey("operative_event_req", com.unity3d.ads.core.domain.GetRequestPolicy::class), InitializeLambda1_105(registry))
        registry.single(ServiceKey("other_req", com.unity3d.ads.core.domain.GetRequestPolicy::class), InitializeLambda1_106(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetPrivacyUpdateRequest::class), InitializeLambda1_107(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.HandleGatewayInitializationResponse::class), InitializeLambda1_108(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.HandleGatewayUniversalResponse::class), InitializeLambda1_109(registry))
        registry.single(ServiceKey("get_token_scope", kotlinx.coroutines.CoroutineScope::class), InitializeLambda1_11(module, registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.InitializeBoldSDK::class), InitializeLambda1_110(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.LegacyShowUseCase::class), InitializeLambda1_111(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.SendPrivacyUpdateRequest::class), InitializeLambda1_112(registry))
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateNetworkError::class), InitializeStateNetworkErrorFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.LegacyLoadUseCase::class), LegacyLoadUseCaseFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource::class), LegacyUserConsentDataSourceProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.LifecycleDataSource::class), LifecycleDataSourceProvider)
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetLimitedSessionToken::class), LimitedSessionTokenFactory(registry))
        registry.single(ServiceKey("local", com.unity3d.ads.core.data.datasource.CacheDataSource::class), LocalCacheDataSourceProvider)
        registry.single(ServiceKey("main_dispatcher", kotlinx.coroutines.CoroutineDispatcher::class), MainDispatcherFactory(module))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.MediationDataSource::class), MediationDataSourceProvider(registry))
        registry.single(ServiceKey("native_configuration.pb", com.unity3d.ads.core.data.datasource.ByteStringDataSource::class), NativeConfigurationDataSourceFactory(module, registry))
        registry.single(ServiceKey("native_configuration.pb", androidx.datastore.core.DataStore::class), NativeConfigurationDataStoreFactory(module, registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.om.OmFinishSession::class), OmFinishSessionProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.om.OmImpressionOccurred::class), OmImpressionOccurredProvider(registry))
        registry.single(ServiceKey("omid_scope", kotlinx.coroutines.CoroutineScope::class), OmidCoroutineScopeProvider(module, registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.manager.OmidManager::class), OmidManagerProvider)
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetOpenGLRendererInfo::class), OpenGLRendererInfoFactory(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.OperativeEventObserver::class), OperativeEventObserverProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource::class), PrivacyDeviceInfoDataSourceProvider(registry))
        registry.single(ServiceKey("privacy_fsm.pb", com.unity3d.ads.core.data.datasource.ByteStringDataSource::class), PrivacyFsmByteStringDataSourceFactory(module, registry))
        registry.single(ServiceKey("privacy_fsm.pb", androidx.datastore.core.DataStore::class), PrivacyFsmDataStoreFactory(module, registry))
        registry.single(ServiceKey("remote", com.unity3d.ads.core.data.datasource.CacheDataSource::class), RemoteCacheDataSourceProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.manager.SDKPropertiesManager::class), SDKPropertiesManagerProvider)
        registry.single(ServiceKey("", com.unity3d.services.core.domain.ISDKDispatchers::class), SdkDispatchersProvider(module))
        registry.single(ServiceKey("", com.unity3d.services.core.request.metrics.SDKMetricsSender::class), SdkMetricsSenderProvider(module))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.om.AndroidOmInteraction::class), ServiceProviderInitialize129(registry))
        registry.single(ServiceKey("public_job", kotlinx.coroutines.Job::class), ServiceProviderInitialize13(module, registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.om.GetOmData::class), ServiceProviderInitialize130(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.om.IsOMActivated::class), ServiceProviderInitialize131(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.om.InitializeOMSDK::class), ServiceProviderInitialize132(registry))
        registry.single(ServiceKey("dev_consent_privacy_rules", com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase::class), ServiceProviderInitialize133)
        registry.single(ServiceKey("legacy_privacy_rules", com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase::class), ServiceProviderInitialize134)
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.work.BackgroundWorker::class), ServiceProviderInitialize135(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier::class), ServiceProviderInitialize136(registry))
        registry.single(ServiceKey("", com.unity3d.ads.gatewayclient.GatewayClient::class), ServiceProviderInitialize137(registry))
        registry.single(ServiceKey("", kotlinx.coroutines.CoroutineExceptionHandler::class), ServiceProviderInitialize138(registry))
        registry.single(ServiceKey("", com.unity3d.services.ads.token.TokenStorage::class), ServiceProviderInitialize139)
        registry.single(ServiceKey("gateway_cache.pb", androidx.datastore.core.DataStore::class), ServiceProviderInitialize14(module, registry))
        registry.single(ServiceKey("", com.unity3d.services.core.device.VolumeChange::class), ServiceProviderInitialize140)
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.ConfigFileFromLocalStorage::class), ServiceProviderInitialize141(registry))
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeSDK::class), ServiceProviderInitialize142(registry))
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateComplete::class), ServiceProviderInitialize143(registry))
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateConfig::class), ServiceProviderInitialize144(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetSharedDataTimestamps::class), SharedDataTimestampsFactory)
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource::class), StaticDeviceInfoDataSourceProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.manager.StorageManager::class), StorageManagerProvider)
        registry.single(ServiceKey("", com.unity3d.ads.core.data.manager.TransactionEventManager::class), TransactionEventManagerProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.TransactionEventObserver::class), TransactionEventObserverProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest::class), TriggerInitializationCompletedRequestProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.TriggerInitializeListener::class), TriggerInitializeListenerProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.UniversalRequestDataSource::class), UniversalRequestDataSourceProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.events.UniversalRequestEventSender::class), UniversalRequestEventSenderProvider(registry))
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad::class), UniversalRequestForPayLoadFactory(registry))
        registry.single(ServiceKey("", com.unity3d.services.core.webview.bridge.IEventSender::class), WebViewEventSenderFactory)
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource::class), WebviewConfigurationDataSourceProvider(registry))
        // The SDK's own services that no vendored provider makes: plain stand-ins.
        registry.single(ServiceKey("", com.unity3d.ads.adplayer.AdPlayerScope::class)) {
            object : com.unity3d.ads.adplayer.AdPlayerScope, kotlinx.coroutines.CoroutineScope by module.scope("AdPlayer", module.sdkDispatchers(), Dispatchers.Default, Job()) {}
        }
        // These anonymous objects override nothing, so the services registered below hold no state
        // and do no work, where the SDK's own classes do.
        registry.single(ServiceKey("", com.unity3d.ads.core.configuration.AlternativeFlowReader::class)) { object : com.unity3d.ads.core.configuration.AlternativeFlowReader {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.AnalyticsDataSource::class)) { object : com.unity3d.ads.core.data.datasource.AnalyticsDataSource {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.datasource.StoreDataSource::class)) { object : com.unity3d.ads.core.data.datasource.StoreDataSource {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.DeveloperConsentRepository::class)) { object : com.unity3d.ads.core.data.repository.DeveloperConsentRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.DeviceInfoRepository::class)) { object : com.unity3d.ads.core.data.repository.DeviceInfoRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.DiagnosticEventRepository::class)) { object : com.unity3d.ads.core.data.repository.DiagnosticEventRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.MediationRepository::class)) { object : com.unity3d.ads.core.data.repository.MediationRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.OpenMeasurementRepository::class)) { object : com.unity3d.ads.core.data.repository.OpenMeasurementRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.OperativeEventRepository::class)) { object : com.unity3d.ads.core.data.repository.OperativeEventRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.SessionRepository::class)) { object : com.unity3d.ads.core.data.repository.SessionRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.TcfRepository::class)) { object : com.unity3d.ads.core.data.repository.TcfRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.data.repository.TransactionEventRepository::class)) { object : com.unity3d.ads.core.data.repository.TransactionEventRepository {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase::class)) { object : com.unity3d.ads.core.domain.AndroidGetWebViewContainerUseCase {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.AwaitInitialization::class)) { object : com.unity3d.ads.core.domain.AwaitInitialization {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.ClearCache::class)) { object : com.unity3d.ads.core.domain.ClearCache {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.ExecuteAdViewerRequest::class)) { object : com.unity3d.ads.core.domain.ExecuteAdViewerRequest {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetByteStringId::class)) { object : com.unity3d.ads.core.domain.GetByteStringId {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetHeaderBiddingToken::class)) { object : com.unity3d.ads.core.domain.GetHeaderBiddingToken {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetInitializationRequestPayload::class)) { object : com.unity3d.ads.core.domain.GetInitializationRequestPayload {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.GetInitializationState::class)) { object : com.unity3d.ads.core.domain.GetInitializationState {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.Load::class)) { object : com.unity3d.ads.core.domain.Load {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.SendDiagnosticEvent::class)) { object : com.unity3d.ads.core.domain.SendDiagnosticEvent {} }
        registry.single(ServiceKey("", com.unity3d.ads.core.domain.Show::class)) { object : com.unity3d.ads.core.domain.Show {} }
        registry.single(ServiceKey("", com.unity3d.services.core.configuration.ConfigurationReader::class)) { object : com.unity3d.services.core.configuration.ConfigurationReader {} }
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader::class)) { object : com.unity3d.services.core.domain.task.InitializeStateConfigWithLoader {} }
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateCreate::class)) { object : com.unity3d.services.core.domain.task.InitializeStateCreate {} }
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateError::class)) { object : com.unity3d.services.core.domain.task.InitializeStateError {} }
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateLoadCache::class)) { object : com.unity3d.services.core.domain.task.InitializeStateLoadCache {} }
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateLoadWeb::class)) { object : com.unity3d.services.core.domain.task.InitializeStateLoadWeb {} }
        registry.single(ServiceKey("", com.unity3d.services.core.domain.task.InitializeStateReset::class)) { object : com.unity3d.services.core.domain.task.InitializeStateReset {} }
        registry.single(ServiceKey("", com.unity3d.services.core.network.core.HttpClient::class)) { object : com.unity3d.services.core.network.core.HttpClient {} }
        registry.single(ServiceKey("", com.unity3d.services.store.StoreMonitor::class)) { object : com.unity3d.services.store.StoreMonitor {} }
        registry.single(ServiceKey("PUBLIC", com.unity3d.services.core.misc.JsonStorage::class)) { object : com.unity3d.services.core.misc.JsonStorage {} }
        registry.single(ServiceKey("PRIVATE", com.unity3d.services.core.misc.JsonStorage::class)) { object : com.unity3d.services.core.misc.JsonStorage {} }
        val context = { registry.resolveService(ServiceKey("", android.content.Context::class)) as android.content.Context }
        for (name in listOf("iap_transaction.pb", "universal_request.pb", "webview_config.pb")) {
            registry.single(ServiceKey(name, androidx.datastore.core.DataStore::class)) { module.store(context(), Dispatchers.IO, name) }
        }
        @Suppress("UNCHECKED_CAST")
        fun byteStrings(name: String) = module.source(registry.resolveService(ServiceKey(name, androidx.datastore.core.DataStore::class)) as androidx.datastore.core.DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>)
        registry.single(ServiceKey("glinfo.pb", com.unity3d.ads.core.data.datasource.ByteStringDataSource::class)) { byteStrings("glinfo.pb") }
        registry.single(ServiceKey("iap_transaction.pb", com.unity3d.ads.core.data.datasource.ByteStringDataSource::class)) { byteStrings("iap_transaction.pb") }
        registry.single(ServiceKey("init_scope", kotlinx.coroutines.CoroutineScope::class)) {
            module.scope("Init", module.sdkDispatchers(), registry.resolveService(ServiceKey("sdk", CoroutineContext::class)) as CoroutineContext, Job())
        }
        return registry
    }
}
