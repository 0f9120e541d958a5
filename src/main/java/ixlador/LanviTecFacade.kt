/*
 * Builds the LanviTec module's whole object graph once, in the constructor, and keeps only the
 * LanviTecControllerImpl that sits on top. The storage, consent, cache-state and filter objects
 * are each created once and shared by every consumer, so all of them see the same stored state and
 * filter results. The three source getters and configFlow just delegate to the controller.
 * Construction reads the global config, the lifecycle component and the IdentificationHub
 * singleton, so those must exist first.
 */
package ixlador

import adid.IdentificationHub
import analytics.Analytics
import android.content.Context
import app.cache.CacheFileProvider
import app.cache.CacheStateRepositoryImpl
import app.config.InterModulePrefs
import app.lanvitec.campaign.CampaignProvider
import app.lanvitec.campaign.InterstitialCampaignSelector
import app.lanvitec.campaign.RewardedImpressionStore
import app.privatra.MainLanviTec
import app.lifecycle.di.LifecycleComponent
import app.wrapper.ComponentHolder
import cache.CacheCampaignProcessor
import cache.clear.ClearCacheProcessor as CacheClearProcessor
import campaign.filter.AppNotInstalledFilter
import campaign.filter.EnabledStateFilter
import campaign.filter.FrequencyCapFilter
import campaign.filter.ImpressionLimitFilter
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import config3.Config
import config3.ConfigRepository
import config5.ConfigManagerImpl
import connection.ConnectionManager
import consent.model.ConsentStore
import lanvitec.LanviTecConfig
import lanvitec.LanviTecTracker
import lanvitec.cache.CampaignRepository as CampaignRepository2
import lanvitec.cache.utils.CacheDirProviderImpl
import lanvitec.reward.RewardedPromoAd
import lanvitec.utils.ActivityHolder
import lanvitec.utils.AutoCloseManager
import privatra.InterstitialPlacementConfig
import privatra.PlacementConfig
import privatra.RewardedPlacementConfig
import app.bratazo.LanviTecAd
import device.orientation.ConfigProvider
import kotlinx.coroutines.flow.Flow
import restore.RestoreCacheStateProcessor as CacheRestorer
import storage.CacheStorage
import yj.ValueHolder
import util.coroutine.LazyValue2
import web.LanviTecRequestManager

/**
 * Implements both the API and the Events interface, so one instance serves as both component
 * provider and config provider.
 */
internal class LanviTecFacade(context: Context) : LanviTecApi, LanviTecEvents {

    val controller: LanviTecControllerImpl

    init {
        // The cast throws ClassCastException unless the global config is a ConfigRepository.
        val configManager = Config.get() as ConfigRepository
        val connectionManager = ConnectionManager.getOrCreate(context)
        val analyticsManager = Analytics.instance
        val activityTracker = LifecycleComponent.get().diActivityTracker
        val lifecycleTracker = LifecycleComponent.get().diApplicationTracker
        // requireValue fails unless IdentificationHub was created earlier, so the hub must be set
        // up before this facade.
        val idManager = IdentificationHub.singleton.requireValue()
        val interModulePrefs = InterModulePrefs(context)

        // This one CacheStorage feeds the filters, the consent store, the config and all three
        // campaign providers below.
        val cacheStorage = CacheStorage(context)
        val configProvider = ConfigProvider(context)

        val impressionLimitFilter = ImpressionLimitFilter(cacheStorage)
        val appNotInstalledFilter = AppNotInstalledFilter(context)
        val requestManager = LanviTecRequestManager(connectionManager)
        val componentHolder = ComponentHolder(cacheStorage)
        // The cache processors, the repository and the frequency-cap filter all read consent
        // through this single store.
        val consentStorage = ConsentStore(cacheStorage, componentHolder)

        val cacheDirProvider = CacheDirProviderImpl(context)
        val cacheFileProvider = CacheFileProvider(cacheDirProvider)
        // Shared by the cache, clear and restore processors and by the repository, so all four act
        // on the same cache state.
        val cacheStateRepository = CacheStateRepositoryImpl(
            requestManager,
            cacheFileProvider
        )

        val cacheCampaignProcessor = CacheCampaignProcessor(
            cacheStateRepository,
            configProvider,
            consentStorage,
            connectionManager
        )

        val clearCacheProcessor = CacheClearProcessor(
            appNotInstalledFilter,
            impressionLimitFilter,
            cacheStateRepository,
            consentStorage
        )

        val cacheRestorer = CacheRestorer(cacheStateRepository)

        // Must be built before enabledStateFilter, which takes it as its input.
        val campaignRepository: CampaignRepository2 = CampaignRepository2(
            consentStorage,
            cacheStateRepository,
            cacheCampaignProcessor,
            clearCacheProcessor,
            cacheRestorer
        )

        val enabledStateFilter: EnabledStateFilter = EnabledStateFilter(campaignRepository)
        val frequencyCapFilter = FrequencyCapFilter(consentStorage)
        val configManagerImpl = ConfigManagerImpl(configManager)
        val lanviTecConfig: LanviTecConfig = LanviTecConfig(cacheStorage)
        val activityHolder = ActivityHolder(idManager)
        // The tracker sends through the same request manager that the cache state repository uses.
        val lanviTecTracker: LanviTecTracker = LanviTecTracker(
            lanviTecConfig,
            requestManager,
            activityHolder
        )

        val campaignProvider: CampaignProvider = CampaignProvider(
            lifecycleTracker,
            appNotInstalledFilter,
            enabledStateFilter,
            frequencyCapFilter,
            impressionLimitFilter,
            interModulePrefs,
            cacheStorage
        )

        // Uses the same filter instances as campaignProvider and interstitialProvider, so the
        // install, enabled and frequency rules apply alike to every placement.
        val rewardedProvider: RewardedImpressionStore = RewardedImpressionStore(
            cacheStorage,
            "[RewardedProvider]",
            appNotInstalledFilter,
            enabledStateFilter,
            frequencyCapFilter
        )

        // Starts disabled with an empty list and CONSECUTIVE selection, so no rewarded campaign
        // is available until the config arrives.
        rewardedProvider.campaignList = RewardedPlacementConfig(
            false,
            PlacementConfig.SelectionMode.CONSECUTIVE,
            emptyList()
        )

        val interstitialProvider: InterstitialCampaignSelector = InterstitialCampaignSelector(
            cacheStorage,
            "[InterstitialProvider]",
            appNotInstalledFilter,
            enabledStateFilter,
            frequencyCapFilter
        )
        // Same disabled, empty start as the rewarded list: no interstitial campaign is offered
        // until a config replaces this placement.
        interstitialProvider.placement = InterstitialPlacementConfig(
            false,
            PlacementConfig.SelectionMode.CONSECUTIVE,
            emptyList()
        )

        // Takes both the activity tracker and the application tracker from the lifecycle
        // component.
        val autoCloseManager = AutoCloseManager(activityTracker, lifecycleTracker)

        // Built last, once every dependency exists; it is the only object this facade keeps.
        controller = LanviTecControllerImpl(
            campaignProvider,
            rewardedProvider,
            interstitialProvider,
            configManagerImpl,
            cacheStorage,
            campaignRepository,
            lanviTecTracker,
            autoCloseManager,
            lifecycleTracker,
            connectionManager,
        )
    }

    /**
     * Each read calls the controller again; nothing is stored here, and a null comes straight from
     * the controller.
     */
    override val firstSource: LanviTecAd?
        get() = controller.createBannerView()

    override val secondSource: RewardedPromoAd?
        get() = controller.createRewardedView()

    override val thirdSource: MainLanviTec?
        get() = controller.createInterstitialView()

    /**
     * The config flow exposed here is the controller's promo on screen.
     */
    override val configFlow: Flow<ValueHolder<LanviTecAd>>
        get() = controller.currentAdHolder

    /**
     * Typed as LanviTecApi, so callers of the holder see only the API interface.
     */
    class LanviTecSingleton(creator: (context: Context) -> LanviTecApi) :
        LazyValue2<LanviTecApi, Context>(creator) {
        /** The facade once made; fails before SdkInitializer makes it. */
        fun getInstance(): LanviTecApi = requireValue()
    }

    companion object {
        @JvmField
        val FACTORY = LanviTecSingleton(::LanviTecFacade)

        /**
         * Delegates to FACTORY and passes along the context that the constructor needs.
         */
        fun getOrCreate(context: Context): LanviTecApi = FACTORY.getOrCreate(context)
    }
}
