/*
 * Assembles one banner stack for each ads component. Property initializers run top to bottom: the
 * size controller, floor, analytics services and tracker come first, then the mediator and two
 * post-bid auctions, and last the controller that takes them all. Exactly one mediator exists,
 * chosen by whether levelPlay is null, and the same instance feeds both AdsDependencies and
 * BannerAdFactory. The size controller, tracker, custom floor, misclick watch and state holder are
 * single instances shared across factories and dependencies, so live and precache loads see the
 * same state.
 */
package component

import ad.banner.state.SharedFlowHolder
import adanalytics.AdAnalytics
import ads.banner2.AdsDependencies
import ads.banner2.BannerAdFactory
import ads.banner2.BannerPrecacheFactory
import ads.admob.nativebanner.AdMobNativeBannerDalvaVelFactory
import ads.admob2.AdMobNetworkFactory
import ads.config.AdsConfig
import ads.max.MaxBannerMediatorManager
import ads.refresh.BannerControllerImpl
import ads.inmobi2.BannerAdProvider
import ads.levelplay.banner.LevelPlayBannerComponent
import ads.levelplay.banner.LevelPlayBannerMediatorManager
import ads.admanager.AdManagerBannerAdapter
import ads.inneractive2.AdapterParameters
import ads.model.GeneratedImpressionId
import app.ads.loader.LoadCycleProperties
import app.banner.BannerDalvaVelController
import app.banner.BannerDalvaVelParams
import app.banner.BannerDalvaVelSet
import app.ironsource.banner.BannerAdapterWrapper
import app.verve.VerveAdInfo
import unitybanner.UnityBannerProvider
import app.ads.banner.AdsLogging
import app.ads.state.TimeoutState
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryTimeoutImpl
import app.analytics7.ServiceConfig
import app.floor.CustomFloorImpl
import app.stability2.StabilityImpl
import app.tracking.DefaultAnalyticsTracker
import banner.BannerConfigImpl
import banner.size.BannerContextHolder
import banner.size.BannerSizeController
import calendar.Calendar
import connection.ConnectionManager
import dependencies.DependenciesImpl
import ironsource.ads.LevelPlayAdNetwork
import quaterex.AdLogger
import pricing.PriceCeiling
import zalvabex.BannerLoadTracker

/**
 * The banner's part of the ads component: the banner controller ([controller]) with its load
 * cycles, over the MAX banner mediator ([mediator]) or, given the config's [levelPlay] network,
 * LevelPlay's ([levelPlayMediator]), the banner post-bid and the module's services.
 */
internal class AdsBannerComponent(module: AdsModuleComponent, config: AdsConfig, levelPlay: LevelPlayAdNetwork?, priceCeiling: PriceCeiling) {

    private val application = module.application
    /**
     * The cast narrows the config's banner section to BannerConfigImpl. Any other implementation
     * throws ClassCastException here, and the component is not built.
     */
    private val bannerConfig = config.bannerConfig as BannerConfigImpl
    /**
     * Supplies the custom floor's stored next floor and both banner factories.
     */
    private val sessionPrefs = module.moduleInitializer.sessionPrefs

    /**
     * Null exactly when levelPlay is given. levelPlayMediator below is non-null exactly in that
     * case, so the `mediator ?: levelPlayMediator!!` expressions in controller always find one
     * non-null mediator.
     */
    val mediator = if (levelPlay == null) MaxBannerMediatorManager(application, config.maxConfig.bannerConfig.adUnitId, priceCeiling) else null

    /** The misclick watch: the time of a banner's click. */
    private val misclick = TimeoutState(module.scopeHolder)

    /**
     * One size controller goes to the LevelPlay mediator, every post-bid set, both factories and
     * the dependencies, so all of them size the banner alike. Its context holder is given the
     * application before it is passed on.
     */
    private val sizeController = BannerSizeController(
        bannerConfig, application.resources, BannerContextHolder().also { it.context = application },
    )

    /** The banner's custom floor: the next mediator request's floor, its step-down and reset. */
    private val customFloor = CustomFloorImpl(
        bannerConfig.mediatorConfig.customFloorsConfig,
        module.lifecycle.sessionRelayTracker,
        sessionPrefs.bannerNextFloor,
        AdLogger.instance,
    )

    /** The analytics services of the banner's tracker and of the post-bid network banners. */
    private val services = DependenciesImpl(
        sessionPrefs, Calendar.System, DefaultAnalyticsTracker(config.mediatorNetwork), ServiceConfig().apply { type = 1 },
    )

    /** The banner's analytics; the ad unit in use is the main one (the ad unit switch, ads/maxbanner, is out). */
    private val tracker = BannerLoadTracker(
        AdAnalytics.AttemptLogger { AdsLogging.d { "[Banner] attempt: $it" } },
        services,
    )

    /** LevelPlay's banner mediator, its Amazon bids on the config's banner slot (LevelPlay starts with the full-screen ads). */
    private val levelPlayMediator = levelPlay?.let {
        // Must stay below tracker, because it reads tracker.bannerInfo while the component is
        // being constructed.
        LevelPlayBannerMediatorManager(
            it, services, sizeController, LevelPlayBannerComponent(module.amazonNetwork(config), "[LevelPlayAmazonBanner]"), tracker.bannerInfo,
        )
    }

    /** The post-bid networks the fullscreen bidders load through too (one set a process: an SDK starts once). */
    private val networks = module.postBidNetworks(config)

    /**
     * A banner post-bid ("DalvaVel") auction over [networks], one for each cycle kind. Its bids are asked
     * for the placement the game showed the banner for, as the load cycle hands it on.
     * BidMachine takes no part: its network needs a seller id, which no config holds.
     */
    private fun dalvaVel(name: String) = BannerDalvaVelController(
        DalvaVelAttempts,
        BannerDalvaVelSet(
            services, AdMobNetworkFactory(networks.adMob), AdMobNativeBannerDalvaVelFactory(networks.adMob), null,
            BannerAdProvider(networks.inMobi), VerveAdInfo(networks.verve),
            AdManagerBannerAdapter(networks.adManager), sizeController, AdapterParameters(networks.dtExchange),
            UnityBannerProvider(networks.unity), BannerAdapterWrapper(networks.ironSource),
        ),
        bannerConfig.dalvaVelConfig,
        LoadCycleProperties.DEFAULT.copy(name = name),
    ) { placement -> BannerDalvaVelParams(GeneratedImpressionId(), placement, tracker.bannerInfo) }

    /**
     * dalvaVel runs during construction, so networks, sizeController, services and tracker must be
     * declared above this line. Each call builds a fresh BannerDalvaVelSet and fresh adapter
     * wrappers over the same shared networks. Each call of its params lambda makes a new
     * GeneratedImpressionId for the placement it is given.
     */
    private val adCycleDalvaVel = dalvaVel("Banner")

    /**
     * A second auction with its own controller and cycle name, handed only to the precache factory
     * and the dependencies. It still logs to DalvaVelAttempts and bids over the same networks as
     * the live cycle.
     */
    private val precacheDalvaVel = dalvaVel("BannerPrecache")

    /**
     * One holder goes to both BannerAdFactory and AdsDependencies, so both refer to the same
     * flows.
     */
    private val stateHolder = SharedFlowHolder()

    /**
     * getOrCreate returns the application's shared manager. The same instance serves the retry
     * timeout and the dependencies' connectivity.
     */
    private val connection = ConnectionManager.getOrCreate(application)

    /**
     * Built last because it takes every part above. The mediator expression resolves to the same
     * instance in both places. The misclick watch and the custom floor go to both BannerAdFactory
     * and the dependencies, and the floor also goes to the precache factory, so a floor step taken
     * by one of them is what the others read next.
     */
    val controller = BannerControllerImpl(
        AdsDependencies(
            module.appState,
            bannerConfig,
            module.lifecycle.activityTracker,
            module.lifecycle.applicationTracker,
            connection,
            mediator ?: levelPlayMediator!!,
            adCycleDalvaVel,
            precacheDalvaVel,
            tracker,
            RetryTimeoutImpl(bannerConfig.retryStrategy, connection, module.appState),
            AdClientState(bannerConfig.isEnabled, AdLogger.instance),
            StabilityImpl.FACTORY.getOrCreate(application),
            sizeController,
            BannerAdFactory(
                module.scopeHolder, sessionPrefs, bannerConfig, mediator ?: levelPlayMediator!!, adCycleDalvaVel, tracker, sizeController,
                misclick, customFloor, stateHolder,
            ),
            BannerPrecacheFactory(
                module.scopeHolder, sessionPrefs, bannerConfig, precacheDalvaVel, tracker, sizeController, customFloor,
            ),
            misclick,
            customFloor,
            stateHolder,
            application,
        ),
    )
}
