package component

import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import ad.banner.state.SharedFlowHolder
import adanalytics.AdAnalytics
import ads.banner2.AdsDependencies
import ads.banner2.BannerAdFactory
import ads.banner2.BannerContainerListeners
import ads.banner2.BannerPrecacheFactory
import ads.config.AdsConfig
import ads.max.MaxBannerMediatorManager
import ads.refresh.BannerControllerImpl
import app.ads.banner.AdsLogging
import app.ads.state.TimeoutState
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryTimeoutImpl
import app.analytics7.ServiceConfig
import app.floor.CustomFloorImpl
import app.solrorel.DalvaVelAuctionResult
import app.stability2.StabilityImpl
import app.tracking.DefaultAnalyticsTracker
import banner.BannerConfigImpl
import banner.size.BannerContextHolder
import banner.size.BannerSizeController
import calendar.Calendar
import com.lorrafen.ads.ComparableDouble
import connection.ConnectionManager
import dalvavel.BidManager
import dependencies.DependenciesImpl
import logging.AdLogger
import zalvabex.BannerLoadTracker

/**
 * The banner's part of the ads component: the banner controller ([controller]) with its load
 * cycles, over the MAX banner mediator ([mediator]) and the module's services.
 */
internal class AdsBannerComponent(module: AdsModuleComponent, config: AdsConfig) {

    private val application = module.application
    private val bannerConfig = config.bannerConfig as BannerConfigImpl
    private val sessionPrefs = module.moduleInitializer.sessionPrefs

    val mediator = MaxBannerMediatorManager(application, config.maxConfig.bannerConfig.adUnitId)

    /** The misclick watch: the time of a banner's click. */
    private val misclick = TimeoutState(module.scopeHolder)

    private val sizeController = BannerSizeController(
        bannerConfig, application.resources, BannerContextHolder().also { it.context = application },
    )

    /** The banner's custom floor: the next mediator request's floor, its step-down and reset. */
    private val customFloor = CustomFloorImpl(
        bannerConfig.mediatorConfig.customFloorsConfig,
        module.lifecycle.sessionRelayTracker,
        sessionPrefs.bannerNextFloor,
        AdLogger,
    )

    /** The banner's analytics; the ad unit in use is the main one (the ad unit switch, ads/maxbanner, is out). */
    private val tracker = BannerLoadTracker(
        AdAnalytics.AttemptLogger { AdsLogging.d { "[Banner] attempt: $it" } },
        DependenciesImpl(
            sessionPrefs, Calendar.System, DefaultAnalyticsTracker(config.mediatorNetwork), ServiceConfig().apply { type = 1 },
        ),
    )

    private val stateHolder = SharedFlowHolder()

    private val connection = ConnectionManager.getOrCreate(application)

    val controller = BannerControllerImpl(
        AdsDependencies(
            module.appState,
            bannerConfig,
            module.lifecycle.activityTracker,
            module.lifecycle.applicationTracker,
            connection,
            mediator,
            NoBannerDalvaVel,
            NoBannerDalvaVel,
            tracker,
            RetryTimeoutImpl(bannerConfig.retryStrategy, connection, module.appState),
            AdClientState(bannerConfig.isEnabled, AdLogger),
            StabilityImpl.FACTORY.getOrCreate(application),
            sizeController,
            BannerAdFactory(
                module.scopeHolder, sessionPrefs, bannerConfig, mediator, NoBannerDalvaVel, tracker, sizeController,
                misclick, customFloor, stateHolder,
            ),
            BannerPrecacheFactory(
                module.scopeHolder, sessionPrefs, bannerConfig, NoBannerDalvaVel, tracker, sizeController, customFloor,
            ),
            misclick,
            customFloor,
            stateHolder,
            application,
        ),
    )

    /**
     * The banner post-bid (`app/banner/BannerDalvaVelController` on `brivitra/BaseDalvaVelManager`) is
     * out of the build: no post-bid network is ready, so a cycle ends with the mediator's banner.
     */
    private object NoBannerDalvaVel : BidManager, BannerContainerListeners {
        override val isReady = false
        override val isLoading = false

        override suspend fun loadBanner(priceFloor: ComparableDouble?): DalvaVelAuctionResult<BannerContainer> =
            DalvaVelAuctionResult.Fail("Provider not initialized.")

        override fun interruptAuction(isPaused: Boolean): DalvaVelAuctionResult<BannerContainer> =
            DalvaVelAuctionResult.Fail("Provider not initialized.")

        override fun setListener(listener: BannerContainerImpl) = Unit

        override fun unregisterAll() = Unit
    }
}
