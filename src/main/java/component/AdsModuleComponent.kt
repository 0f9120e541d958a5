/*
 * Holds the process-wide services that every ads component shares, and passes part of them to its
 * ControllerDependencies base. The public constructor derives the app-state tracker and the module
 * initializer from its other arguments, so the base can be built from them. The network fields are
 * filled on first use by the builders in FullscreenControllers and reused for later configs. Each
 * ads component's initialize calls dispatchConsent and hands its controller to the banner position
 * controller, which outlives the components.
 */
package component

import ad.banner.state.BannerController
import ad.banner.state.BannerPosition
import adlifecycle.AdLifecycleTrackEnabledConfig
import ads.tracking2.AdAppTrackerImpl2
import amazon.AmazonWrapperImpl
import android.app.Application
import android.view.Gravity
import app.ads.banner.AdsLogging as AdsLog
import app.ads.core.BidStore
import app.ads.core.ControllerDependencies
import app.ads.di.AdsModuleInitializer
import app.ads2.FragmentLoader
import app.consent.ConsentDispatcher
import app.testing.TestingConfig
import ads.testing.TestingConfigManager
import com.lorrafen.ads.MediationSdkSupport
import app.analytics.screen.ScreenTimeTracker
import app.lifecycle.di.Lifecycle2
import app.stability.StabilityTracker
import apptracking.ApplicationTracker
import consent.ConsentModule
import consent6.ConsentManager2
import ecpm.EcpmController
import fallback.FallbackHelper
import io.reactivex.Scheduler
import ironsource.ads.LevelPlayAdNetwork
import io.reactivex.schedulers.Schedulers
import preferences.StorageProvider
import project.ProjectConfigContainer
import provider.EcpmProvider
import remoteconfig.RemoteConfigImpl
import revenue.AdRevenueInitializer
import scope.CoroutineScopeHolder
import screenshot.AppContextHolder
import session.SessionManager
import sessiontime.SessionAnalytics
import ui.BsTracker

/**
 * The ads module's process-wide part, which AdsManager builds once before the ads config is read:
 * the analytics controller's dependencies (it is their [ControllerDependencies]), the module's
 * start ([moduleInitializer]), the ads' Rx scheduler and the banner position, which the game may
 * set before the ads are up. The ads component ([AdsManagerComponent]) takes its services from here.
 */
internal class AdsModuleComponent private constructor(
    val application: Application,
    val sessionManager: SessionManager,
    val revenue: AdRevenueInitializer,
    val ecpmController: EcpmController,
    val lifecycle: Lifecycle2,
    val settings: StorageProvider,
    val fallback: FallbackHelper,
    val projectConfig: ProjectConfigContainer,
    val scopeHolder: CoroutineScopeHolder,
    val remoteConfig: RemoteConfigImpl,
    val ecpmProvider: EcpmProvider,
    val sessionAnalytics: SessionAnalytics,
    val bsTracker: BsTracker,
    val consent: ConsentModule,
    val adLifecycleConfig: AdLifecycleTrackEnabledConfig,
    val appState: AdAppTrackerImpl2,
    val moduleInitializer: AdsModuleInitializer,
) : ControllerDependencies(
    AppContextHolder(appState, application.contentResolver) { uri -> AdsLog.d { "Screenshot taken: $uri" } },
    moduleInitializer.spentTimeTracker,
    BidStore(),
    ScreenTimeTracker(),
    moduleInitializer.mediatorRegistry,
    StabilityTracker(sessionManager, application, moduleInitializer.sessionPrefs, remoteConfig),
) {
    // The superclass call can only use constructor parameters. The tracker and the initializer it
    // reads are therefore made here and handed to the private primary constructor, which also
    // exposes them as properties.
    constructor(
        application: Application,
        sessionManager: SessionManager,
        revenue: AdRevenueInitializer,
        ecpmController: EcpmController,
        lifecycle: Lifecycle2,
        settings: StorageProvider,
        fallback: FallbackHelper,
        projectConfig: ProjectConfigContainer,
        scopeHolder: CoroutineScopeHolder,
        remoteConfig: RemoteConfigImpl,
        ecpmProvider: EcpmProvider,
        sessionAnalytics: SessionAnalytics,
        bsTracker: BsTracker,
        consent: ConsentModule,
        adLifecycleConfig: AdLifecycleTrackEnabledConfig,
    ) : this(
        application, sessionManager, revenue, ecpmController, lifecycle, settings, fallback, projectConfig,
        scopeHolder, remoteConfig, ecpmProvider, sessionAnalytics, bsTracker, consent, adLifecycleConfig,
        AdAppTrackerImpl2(application, lifecycle.diApplicationTracker),
        AdsModuleInitializer(application, lifecycle, consent, scopeHolder),
    )

    // One provider for the whole module.
    val schedulerProvider = SchedulerProvider()

    // Lives here rather than in an ads component, so a position or a pause set before any config
    // arrives is kept.
    val bannerPositionController = BannerPositionController()

    /** The app's foreground state, under the name the ANR interceptor's start reads. */
    val appStateTracker: ApplicationTracker get() = appState

    /** Completes once the consent flow has passed its first check; the ANR interceptor waits for it. */
    val startupTracker: ConsentManager2 get() = ConsentManager2.creator.getOrCreate(application)

    /** Hands the consent flags to each ad network's SDK (app/ads2's network fragments), from the first ads config on. */
    private var consentDispatcher: ConsentDispatcher? = null

    /** The ads config's testing section: the networks' test mode and the ads log level (ConfigUpdateHandler's `networkTracker`). */
    private var testingConfigManager: TestingConfigManager? = null

    // Synchronized so that two callers cannot both see null and build two dispatchers or two
    // managers. Each ads component's initialize calls it.
    @Synchronized
    fun dispatchConsent(mediator: MediationSdkSupport, testing: TestingConfig) {
        // Lazy, so FragmentLoader is built only when one of the two objects below is first
        // created. On later calls both exist, and it is never built.
        val fragments by lazy { FragmentLoader(application).fragments }
        // Made once, from the first call's mediator. Later calls keep that dispatcher, even when
        // they pass a different mediator.
        if (consentDispatcher == null) consentDispatcher = ConsentDispatcher(consent, mediator, fragments)
        // An existing manager only takes the new testing config. The first call builds the manager
        // with the fragments.
        testingConfigManager?.let { it.config = testing } ?: run { testingConfigManager = TestingConfigManager(testing, fragments) }
    }

    /** The ad networks the ads components share (an SDK starts once a process), made by the first that needs them. */
    var levelPlay: LevelPlayAdNetwork? = null
    // Set by amazonNetwork on its first call. Later calls only replace its config.
    var amazon: AmazonWrapperImpl? = null
    // Set by postBidNetworks on its first call. Later configs reach it through update.
    var postBid: PostBidNetworks? = null
    // Set by appLovinNetwork on its first call. Later configs only replace its config.
    var appLovin: ads.mediation.max.AppLovinAdapter? = null

    /** The ads' own work runs on one thread, in order. */
    class SchedulerProvider {
        /**
         * Schedulers.single returns the same shared single-thread scheduler on every call, so all
         * ads work queued on it runs on one worker, one task after another.
         */
        fun adsScheduler(): Scheduler = Schedulers.single()
    }

    /**
     * Where the banner stands (the game sets it, the banner controller shows it there) and its hide,
     * both open before the ads are up; [banner] is the ads component's banner controller once built.
     */
    class BannerPositionController {
        /**
         * Volatile because the game may set the position on one thread while the banner controller
         * reads it on another. The default is bottom.
         */
        @Volatile
        var position: BannerPosition = BannerPosition.BOTTOM

        /**
         * Null until an ads component's initialize assigns it. Each new component replaces the
         * previous controller.
         */
        @Volatile
        var banner: BannerController? = null

        /** Only the vertical part of [gravity] counts: top, else bottom. */
        fun setBannerPosition(gravity: Int) {
            // Example: TOP or CENTER_HORIZONTAL is 0x31, which masks with 0x70 to 0x30, equal to
            // TOP, so the result is TOP. CENTER_VERTICAL masks to 0x10 and gives BOTTOM, as does a
            // gravity with no vertical bits.
            position = if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) BannerPosition.TOP else BannerPosition.BOTTOM
        }

        fun pauseBanner() {
            // With no controller assigned yet, the pause is dropped rather than stored.
            banner?.hideBanner()
        }
    }
}
