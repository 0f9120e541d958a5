/*
 * Extension builders on the module component that assemble the rewarded and interstitial
 * controllers for one config. Each controller gets fresh helpers for that config, such as
 * services, floors, counters and switches. Network wrappers come from memoized builders: the first
 * call creates the network and stores it in the module's field, and later calls only push the new
 * config into it. Whether the LevelPlay or the MAX loader is built is fixed by whether levelPlay
 * is non-null at build time. Ad-unit ids and sections are read from the config manager's current
 * value each time they are needed.
 */
package component

import adconfig.AdsConfigProvider
import ads.dalvavel.tracking.DalvaVelAttemptListener
import app.core.AppContextHolder
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import brivitra.NetworkAttemptKey
import brivitra.RewardedDalvaVelManager
import brivitra.BaseDalvaVelManager
import app.ads.interstitial.AdShowController
import com.lorrafen.ads.AdFormat
import interstitial.InterstitialDalvaVelParams
import interstitial.InterstitialNetwork
import prefs.Preferences
import pricing.PriceCeiling
import ad.network.config.MediatorConfig as AdUnitConfig
import ads.bidding.rewarded.MaxRewardedMediatorLoader
import ads.config.AdsConfig
import ads.config.AdsConfigManagerImpl
import ads.config.PlacementConfig
import ads.levelplay.AmazonInterstitialAd
import ads.levelplay.LevelPlayInterstitialMediatorLoader
import ads.levelplay.LevelPlayInterstitialMediatorManager
import ads.levelplay.LevelPlayRewardedMediatorLoader
import ads.max.interstitial.MaxInterstitialMediatorLoader
import ads.mediation.max.AppLovinAdapter
import app.adapter.ClientAdapter
import app.analytics7.ServiceConfig
import ads.settings.AdSettings
import amazon.AmazonWrapperImpl
import app.storage2.getPreferences
import ironsource.ads.LevelPlayAdNetwork
import lanvitec.selection.AdComponent
import ads.rewarded.RewardedAdController
import ads.rewarded.subscription.AdStateMachine
import ads.rewarded.subscription.RewardedController
import ads.rewarded.subscription.RewardedControllerImpl
import ads.rewarded.subscription.RewardedDalvaVelSource
import app.ads.interstitial.CloseButtonController
import app.ads.interstitial.InterstitialAnalytics
import app.ads.interstitial.InterstitialApi
import app.ads.interstitial.InterstitialCloseEvents
import app.ads.interstitial.InterstitialControllerImpl
import app.ads.interstitial.InterstitialDelayRefresher
import app.ads.interstitial.InterstitialLanviTec
import app.ads.interstitial.InterstitialPlacements
import app.ads.interstitial.InterstitialSwitch
import app.ads.interstitial.InterstitialUserActions
import app.ads.limit.AdsConfigHolder
import app.ads.rewarded2.RewardedComponent
import app.ads.rewarded2.RewardedDependencies
import app.ads.statefix.AdClientState
import app.ads.statefix.RetryTimeoutImpl
import app.floor.CustomFloorImpl
import app.prediction.AdImpressionTracker
import app.tracking.counter.ActionAttemptTracker
import app.tracking.counter.AttemptLogger
import app.tracking.counter.UserActionCounter
import attempt.ControllerAttemptLogger
import calendar.Calendar
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.EventTimestamp
import connection.ConnectionManager
import dratenix.sendInterstitialStates
import dratenix.sendRewardedStates
import ixlador.LanviTecFacade
import lanmero.LanviTecProviderDiImpl
import lanvitec.selection.InterstitialControllerDi
import lanvitec.selection.RewardedControllerParams
import quaterex.AdLogger
import outcome.LoadResult
import r4.LanviTecModule
import s4.LanviTecDependencies
import s4.LanviTecManager
import services.ServiceProviderImpl
import app.stability2.StabilityImpl
import tracking.AnalyticsTrackerImpl
import ug.AppInfoProvider

/*
 * The full-screen controllers of the ads component (AdsManagerComponent), built from the ads
 * module's services and the ads config, on the config's mediator: AppLovin MAX, or LevelPlay
 * ([levelPlayNetwork], given while the config serves the ads through LevelPlay).
 */

/** The ad trackers' services: events filled with their ad's params, the shared Analytics, the system clock. */
internal fun AdsModuleComponent.adServices(config: AdsConfig) =
    ServiceProviderImpl(moduleInitializer.sessionPrefs, Calendar.System, AnalyticsTrackerImpl(config.mediatorNetwork))

/** The rewarded controller, its callback states going to [callbacks] (the game's reward flow). */
internal fun AdsModuleComponent.rewardedController(
    configManager: AdsConfigManagerImpl,
    config: AdsConfig,
    callbacks: AdStateMachine,
    levelPlay: LevelPlayAdNetwork?,
    priceCeiling: PriceCeiling,
): RewardedController? {
    // Read once here. The controller's switch and placementConfig come from this snapshot, unlike
    // the ad units, which are read later from configManager.
    val rewarded = config.rewardedConfig
    sendRewardedStates(callbacks)
    val prefs = moduleInitializer.sessionPrefs
    val connection = ConnectionManager.getOrCreate(application)
    // adServices builds a new provider on every call, so the rewarded and interstitial controllers
    // each have their own.
    val services = adServices(config)
    // One custom floor serves both the impression tracker and the controller's lifecycleTracker,
    // so a floor step made by one is what the other reads next.
    val customFloor = CustomFloorImpl(
        rewarded.getMediatorConfig().customFloorsConfig, lifecycle.sessionRelayTracker, prefs.rewardedNextFloor, AdLogger.instance,
    )
    // The session's floor is the one the custom floor keeps for the next request.
    val adSession = AdImpressionTracker(AdLogger.instance, "[Rewarded]", customFloor)
    // The client flag is switched on right after construction. The config's flag is the one taken
    // from rewarded.
    val switch = AdClientState(rewarded.isEnabled(), AdLogger.instance).apply { setClientEnabled(true) }
    // The cross-promo source is the process-wide facade from getOrCreate, wrapped for this
    // controller.
    val lanviTec = RewardedComponent(
        RewardedDependencies(
            LanviTecProviderDiImpl(LanviTecFacade.getOrCreate(application), scopeHolder, lifecycle.diApplicationTracker),
        ),
    )
    // Only logs each attempt at fine level under a [Rewarded] prefix; it is handed to
    // RewardedAdController.
    val attempts = ControllerAttemptLogger.Tracker { attempt -> AdLogger.instance.fine { "[Rewarded] attempt: $attempt" } }
    // Every lambda below reads configManager.config.value when it is called, not now, so loads use
    // the latest config. If no config is held at that moment, requireNotNull throws
    // IllegalArgumentException.
    return RewardedControllerImpl(
        RewardedControllerParams(
            settings = switch,
            adSession = adSession,
            retryPolicy = RetryTimeoutImpl(rewarded.getRetryStrategy(), connection, appState),
            mediator = if (levelPlay != null) {
                // The LevelPlay loader takes no price ceiling and no appLovinNetwork. The MAX
                // branch takes both and reads its rewarded section lazily.
                LevelPlayRewardedMediatorLoader(levelPlay, adSession, services, lifecycle.diApplicationTracker, Calendar.System)
            } else MaxRewardedMediatorLoader(
                { requireNotNull(configManager.config.value).maxConfig.rewardedConfig },
                adSession, lifecycle.diActivityTracker, services, lifecycle.diApplicationTracker, Calendar.System, appLovinNetwork(config), priceCeiling,
            ),
            dalvaVelProvider = rewardedDalvaVel(config, adSession, services),
            lanviTecFactory = lanviTec,
            analytics = RewardedAdController(services, attempts),
            callbacks = callbacks,
            connectivity = connection,
            appState = appState,
            timeSource = lifecycle.diActivityTracker,
            threadLimiter = StabilityImpl.FACTORY.getOrCreate(application),
            attemptCounter = prefs,
            lifecycleTracker = customFloor,
            adUnitProvider = AdsConfigProvider {
                // Read again on each call, and throws if the manager holds no config at that
                // moment.
                val current = requireNotNull(configManager.config.value)
                // Which section is read is fixed by levelPlay at build time. The section's values
                // come from the current config.
                val unit = if (levelPlay != null) current.levelPlayConfig.rewardedConfig else current.maxConfig.rewardedConfig
                object : AdsConfigProvider.AdUnits {
                    /**
                     * A new object on each call; its getters return the captured unit's values.
                     */
                    override fun mediatorConfig() = object : AdUnitConfig {
                        override fun getFormat(): PlacementConfig = unit.placementConfig
                        override fun getAdUnitId(): String = unit.adUnitId
                        override fun isEnabled(): Boolean = unit.isEnabled
                    }
                    /**
                     * The rewarded post-bid units are always reported as disabled, with empty
                     * info.
                     */
                    override fun dalvaVelConfig() = NoDalvaVelUnits
                }
            },
            placementConfig = rewarded,
            clock = Calendar.System,
        ),
    )
}

/** The interstitial controller; AdsManager hands the game its close flow. */
internal fun AdsModuleComponent.interstitialController(
    configManager: AdsConfigManagerImpl,
    config: AdsConfig,
    levelPlay: LevelPlayAdNetwork?,
    priceCeiling: PriceCeiling,
): InterstitialApi? {
    // A snapshot of this config; only the mediator loaders below go back to configManager.
    val interstitial = config.interstitialConfig
    val prefs = moduleInitializer.sessionPrefs
    val services = adServices(config)
    // One timestamp shared by the controller and the close events, so both read the same show
    // time.
    val showTimer = EventTimestamp()
    // Reuses the module's post-bid networks, or creates them, and takes their interstitial bidders
    // with this controller's services.
    val bidders = postBidNetworks(config).interstitials(services)
    // One counter shared by the level-attempt tracker and the user-action delay, so both count the
    // same actions.
    val actions = UserActionCounter()
    val crossPromo = object : LanviTecModule {
        // The qualified this is needed: a bare scopeHolder here would name this object's own
        // property, not the module's.
        override val scopeHolder = this@interstitialController.scopeHolder
        // An AppInfoProvider with no overrides, so only its interface defaults apply.
        override val appInfoProvider = object : AppInfoProvider {}
        // Called whenever a campaign is needed. Each call casts the facade and creates a new
        // banner view.
        override val campaignProvider = InterstitialLanviTec.CampaignSource {
            (LanviTecFacade.getOrCreate(application) as LanviTecFacade).controller.createBannerView()
        }
        // Wall-clock time in milliseconds, read on each call.
        override val clock = InterstitialLanviTec.Clock { System.currentTimeMillis() }
    }
    // Registered through sendInterstitialStates. The show-event subscription below also publishes
    // into it, so both routes go through one controller.
    val callbacks = CloseButtonController().also { sendInterstitialStates(it) }
    // Shares showTimer with the controller. The subscription below calls onClosed on each close
    // state.
    val closes = InterstitialCloseEvents(showTimer)
    // The controller is built first. The show-event subscription is added afterwards, inside also,
    // once the controller exists.
    return InterstitialControllerImpl(
        InterstitialControllerDi(
            settings = InterstitialSwitch(interstitial.isEnabled),
            lanviTec = LanviTecManager(interstitial.lanviTecConfig, LanviTecDependencies(crossPromo), lifecycle.diApplicationTracker, prefs),
            analytics = InterstitialAnalytics(services.settings, services.tracker),
            showTimer = showTimer,
            network = closes,
            connectivity = ConnectionManager.getOrCreate(application),
            remoteConfig = lifecycle.diFragmentTracker,
            activityProvider = lifecycle.diActivityTracker,
            userPrefs = prefs,
            levelAttempts = AdsConfigHolder(interstitial.gameDataConfig, ActionAttemptTracker(AttemptLogger(prefs), actions)),
            userActions = InterstitialUserActions(interstitial.userActionDelay, actions),
            // The ML prediction of the delay between interstitials is not in the build.
            bidRefresher = InterstitialDelayRefresher {},
            timer = Calendar.System,
            placementConfig = InterstitialPlacements(interstitial),
            mediator = if (levelPlay != null) {
                // Reads its ad unit id from the current config's LevelPlay section on each
                // request. Its bids pass through the module's single amazonNetwork wrapper.
                LevelPlayInterstitialMediatorLoader(
                    LevelPlayInterstitialMediatorManager(
                        AdComponent(levelPlay, AdComponent.Services(services), AmazonInterstitialAd(amazonNetwork(config), "[LevelPlayAmazonInter]")),
                    ),
                    lifecycle.diActivityTracker,
                    interstitial.mediatorConfig,
                ) { requireNotNull(configManager.config.value).levelPlayConfig.interstitialConfig.adUnitId }
            } else MaxInterstitialMediatorLoader(
                { requireNotNull(configManager.config.value).maxConfig.interConfig },
                lifecycle.diActivityTracker, services, Calendar.System, appLovinNetwork(config), priceCeiling,
            ),
            callbacks = callbacks,
            dalvaVel = { cycle ->
                object : BaseDalvaVelManager<AdShowController, InterstitialDalvaVelParams, InterstitialNetwork>(
                    AdFormat.INTERSTITIAL, DalvaVelAttempts, bidders, interstitial.dalvaVelConfig, cycle,
                ) {}
            },
        ),
    ).also { controller ->
        // The show states of an ad shown in the cycle's place (the cross promo) reach the game and the
        // close flow, as the MAX cycle's do (InterstitialLoadCycle.onAdState).
        controller.getShowEvents().subscribe { event ->
            event.showState?.let { code ->
                callbacks.publishState(code)
                // 6 is the close code, the same one n_2 forwards from a promo's onClose. Events
                // without a show state are skipped by the let above.
                if (code == 6) closes.onClosed()
            }
        }
    }
}

/** The context the ad network wrappers start in: the application, its activities, the ads' settings file and scope. */
internal fun AdsModuleComponent.networkContext() = AppContextHolder(
    application, lifecycle.diActivityTracker, Preferences(application.getPreferences("com.lorrafen.ads.SETTINGS")), scopeHolder,
)

/**
 * The LevelPlay network of the config's LevelPlay mediator; it starts LevelPlay once an activity is up.
 * A later config goes to the network made first, as LevelPlay starts once.
 */
internal fun AdsModuleComponent.levelPlayNetwork(config: AdsConfig): LevelPlayAdNetwork =
    levelPlay?.also { it.config = config.levelPlayConfig }
        ?: LevelPlayAdNetwork(AdSettings { }, config.levelPlayConfig, networkContext()).also { levelPlay = it }

/** The AppLovin MAX network of the config's MAX mediator; it starts MAX once an activity is up. Made once, as LevelPlay. */
private fun AdsModuleComponent.appLovinNetwork(config: AdsConfig): AppLovinAdapter =
    appLovin?.also { it.config = config.maxConfig }
        ?: AppLovinAdapter(config.maxConfig, ClientAdapter(ServiceConfig()), networkContext()).also { appLovin = it }

/** The Amazon network whose bids the LevelPlay interstitial passes on (none while Amazon is off); made once, as LevelPlay. */
internal fun AdsModuleComponent.amazonNetwork(config: AdsConfig): AmazonWrapperImpl =
    amazon?.also { it.config = config.amazonConfig }
        ?: AmazonWrapperImpl(config.amazonConfig, networkContext()).also { amazon = it }

/** The post-bid networks, made from the first config that needs them; later configs go to them. */
internal fun AdsModuleComponent.postBidNetworks(config: AdsConfig): PostBidNetworks =
    postBid?.also { it.update(config) } ?: PostBidNetworks(config, networkContext()).also { postBid = it }

/** The rewarded post-bid ("DalvaVel") auction over the post-bid networks. The auction's attempts are logged. */
private fun AdsModuleComponent.rewardedDalvaVel(config: AdsConfig, session: AdImpressionTracker, services: ServiceProviderImpl): RewardedDalvaVelSource {
    // Reuses the module's post-bid networks, or creates them. Their rewarded bidders take this
    // controller's services and the application tracker.
    val bidders = postBidNetworks(config).rewarded(services, lifecycle.diApplicationTracker)
    // The impression id is read through a lambda, so each auction takes the session's id current
    // at that moment.
    return RewardedDalvaVelManager(DalvaVelAttempts, bidders, config.rewardedConfig.getDalvaVelConfig(), { session.impressionId }, lifecycle.diActivityTracker)
}

/** The post-bid attempts, logged (their analytics report, DalvaVelAttemptTracker, is out). */
internal object DalvaVelAttempts : DalvaVelAttemptListener {
    /**
     * Logs at fine level, printing auctionTimeout as tmax.
     */
    override fun onAuctionStart(impressionId: ads.model.ImpressionId, auctionTimeout: Long) = AdLogger.instance.fine { "[DalvaVel] auction $impressionId, tmax $auctionTimeout" }
    override fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, attemptKey: NetworkAttemptKey) = AdLogger.instance.fine { "[DalvaVel] request $attemptKey" }
    override fun onDalvaVelResult(result: DalvaVelRequestResult<*>, attemptKey: NetworkAttemptKey) = AdLogger.instance.fine { "[DalvaVel] $attemptKey: $result" }
    /**
     * Reused results are not logged.
     */
    override fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: DalvaVelRequestResult.Success<*>) = Unit
    /**
     * With no winner, result is null and the line reads "winner null".
     */
    override fun onAuctionFinish(result: DalvaVelRequestResult.Success<*>?) = AdLogger.instance.fine { "[DalvaVel] winner ${result?.adNetwork}" }
    /**
     * A finish that reuses bids logs exactly as a plain finish.
     */
    override fun onAuctionFinishWithBidsReuse(result: DalvaVelRequestResult.Success<*>?) = onAuctionFinish(result)
    /**
     * Nothing is kept, so there is nothing to clear.
     */
    override fun clearAllAttemptsInfo() = Unit
}

/** The post-bid part of the rewarded ad-unit info its events carry: none (the units' summary is not in the build). */
private val NoDalvaVelUnits = object : AdsConfigProvider.DalvaVelUnits {
    // Returned to every caller of the rewarded adUnitProvider's dalvaVelConfig.
    override fun isEnabled() = false
    override fun getUnitInfo() = ""
}
