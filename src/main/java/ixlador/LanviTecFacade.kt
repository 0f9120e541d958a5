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
import app.lifecycle.di.Lifecycle
import app.wrapper.ComponentHolder
import cache.CacheCampaignProcessor
import cache.clear.CacheClearProcessor
import campaign.filter.AppNotInstalledFilter
import campaign.filter.EnabledStateFilter
import campaign.filter.FrequencyCapFilter
import campaign.filter.ImpressionLimitFilter
import campaign.model.Campaign
import com.lorrafen.lanvitec.controller.LanviTecControllerImpl
import config3.Config
import config5.ConfigManagerImpl
import connection.ConnectionManager
import consent.model.ConsentStore
import lanvitec.LanviTecConfig
import lanvitec.LanviTecTracker
import lanvitec.cache.CampaignRepository2
import lanvitec.cache.utils.CacheDirProviderImpl
import lanvitec.reward.RewardedPromoAd
import lanvitec.utils.ActivityHolder
import lanvitec.utils.AutoCloseManager
import privatra.InterstitialPlacementConfig
import privatra.PlacementConfig
import privatra.RewardedPlacementConfig
import meltezo.LanviTecAd
import device.orientation.ConfigProvider
import l00.i_2
import restore.CacheRestorer
import storage.CacheStorage
import util.Wrapper
import util.coroutine.LazyValue2
import web.LanviTecRequestManager

/**
 * Builds the whole cross-promo object graph once, then serves every ad and config request through
 * the single controller.
 */
internal class LanviTecFacade(context: Context) : LanviTecApi, LanviTecEvents {

    private val controller: LanviTecControllerImpl

    /**
     * Config, Lifecycle DI and IdentificationHub must already be initialised, since requireValue
     * is used on them here.
     */
    init {
        val configManager = Config.instance
        val connectionManager = ConnectionManager.getInstance(context)
        val analyticsManager = Analytics.instance
        val activityTracker = Lifecycle.di
            .requireValue().getDiActivityTracker()
        val lifecycleTracker = Lifecycle.di
            .requireValue().getDiApplicationTracker()
        val idManager = IdentificationHub.singleton.requireValue()
        val interModulePrefs = InterModulePrefs(context)

        // One CacheStorage is shared by the filters, consent store, providers and controller, so
        // they all read and write the same stored state.
        val cacheStorage = CacheStorage(context)
        val configProvider = ConfigProvider(context)

        // These two filters are shared by cache clearing and campaign selection, so both apply the
        // same impression and install checks.
        val impressionLimitFilter = ImpressionLimitFilter(cacheStorage)
        val appNotInstalledFilter = AppNotInstalledFilter(context)
        val requestManager = LanviTecRequestManager(connectionManager)
        val componentHolder = ComponentHolder(cacheStorage)
        val consentStorage = ConsentStore(cacheStorage, componentHolder)

        val cacheDirProvider = CacheDirProviderImpl(context)
        val cacheFileProvider = CacheFileProvider(cacheDirProvider)
        // The same state repository backs caching, clearing and restoring, so all three see a
        // consistent cache state.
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

        val campaignRepository: CampaignRepository2 = CampaignRepository2(
            consentStorage,
            cacheStateRepository,
            cacheCampaignProcessor,
            clearCacheProcessor,
            cacheRestorer
        )

        // Depends on campaignRepository, so it has to be created after it.
        val enabledStateFilter: EnabledStateFilter = EnabledStateFilter(campaignRepository)
        val frequencyCapFilter = FrequencyCapFilter(consentStorage)
        val configManagerImpl = ConfigManagerImpl(configManager)
        val lanviTecConfig: LanviTecConfig = LanviTecConfig(cacheStorage)
        val activityHolder = ActivityHolder(idManager)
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

        val rewardedProvider: RewardedImpressionStore = RewardedImpressionStore(
            cacheStorage,
            "[RewardedProvider]",
            appNotInstalledFilter,
            enabledStateFilter,
            frequencyCapFilter
        )

        // Starts with an empty list, CONSECUTIVE selection and unblockOnWatched off, so no
        // rewarded campaign is available from this config.
        rewardedProvider.campaignList = RewardedPlacementConfig(
            unblockOnWatched = false,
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
        // Same empty starting placement as the rewarded provider.
        interstitialProvider.placement = InterstitialPlacementConfig(
            unblockOnWatched = false,
            PlacementConfig.SelectionMode.CONSECUTIVE,
            emptyList()
        )

        val autoCloseManager = AutoCloseManager(activityTracker, lifecycleTracker)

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
     * Each read calls the controller again. Nothing is cached in this facade.
     */
    override val firstSource: LanviTecAd?
        get() = controller.createBannerView()

    override val secondSource: RewardedPromoAd?
        get() = controller.createRewardedView()

    override val thirdSource: MainLanviTec?
        get() = controller.createInterstitialView()

    /**
     * The config flow exposed here is the controller's scope.
     */
    override val configFlow: i_2<Wrapper<Campaign>>
        get() = controller.scope

    class LanviTecSingleton(creator: (context: Context) -> LanviTecApi) :
        LazyValue2<LanviTecApi, Context>(creator)

    companion object {
        /**
         * Holder that creates the facade from a Context by calling its constructor.
         */
        @JvmField
        val FACTORY = LanviTecSingleton(::LanviTecFacade)
    }
}
