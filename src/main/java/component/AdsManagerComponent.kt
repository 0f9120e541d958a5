/*
 * Builds one ads component for each config. Property initializers run in declaration order, so
 * levelPlay and priceCeiling exist before the rewarded, interstitial and banner builders that take
 * them. The banner component stays private, and only its controller is exposed. initialize must be
 * called after construction: it pushes the consent and testing settings, connects the banner
 * position to this controller and starts the MAX mediator.
 */
package component

import ad.banner.state.BannerController
import ads.config.AdsConfig
import ads.config.AdsConfigManagerImpl
import ads.rewarded.subscription.AdStateMachine
import ads.rewarded.subscription.RewardedController
import app.ads.di.SessionResetCoroutine
import app.ads.di.StartedFlowFilter
import app.ads.interstitial.InterstitialApi
import com.lorrafen.ads.Placement
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import placement.PlacementStates
import pricing.PriceCeiling

/**
 * The ads' controllers, built by AdsManager from the ads config once the ads are enabled (again
 * after a new config or purchase state); the module's services come from [module]. A controller
 * whose classes are not in the build yet stays null, and AdsManager's calls on it do nothing.
 */
internal class AdsManagerComponent(
    private val module: AdsModuleComponent,
    private val configManager: AdsConfigManagerImpl,
    private val config: AdsConfig,
    private val placementStates: Map<Placement, PlacementStates>,
) {
    /** The rewarded ad's callback states (cached, shown, clicked, completed, closed), the game's reward flow. */
    val rewardedCallbacks = AdStateMachine()

    /** The LevelPlay network, while the config serves the ads through LevelPlay. */
    private val levelPlay =
        if (config.mediatorNetwork == com.lorrafen.ads.MediationSdkSupport.LevelPlaySupport) module.levelPlayNetwork(config) else null

    /** The MAX requests' price ceiling, from the config and the shows counted so far; each session start zeroes the counts. */
    private val priceCeiling = PriceCeiling(config, module.moduleInitializer.sessionPrefs).also {
        // This runs before any controller is built, so the initializer already holds this
        // component's ceiling as its show counters when the controllers start.
        module.moduleInitializer.showCounters = it
        // Each session-relay state the filter lets through runs SessionResetCoroutine. The
        // collector is launched in the module's scope, so it is tied to that scope rather than to
        // this component.
        StartedFlowFilter(module.lifecycle.sessionRelayTracker.state)
            .onEach(SessionResetCoroutine(module.moduleInitializer)).launchIn(module.scopeHolder.scope)
    }

    /**
     * Takes levelPlay and priceCeiling, which is why it is declared below them. The builder also
     * routes the rewarded states to rewardedCallbacks.
     */
    val rewardedController: RewardedController? = module.rewardedController(configManager, config, rewardedCallbacks, levelPlay, priceCeiling)

    /**
     * Gets the same levelPlay and priceCeiling as the rewarded controller, so both full-screen
     * formats use one ceiling instance.
     */
    val interstitialController: InterstitialApi? = module.interstitialController(configManager, config, levelPlay, priceCeiling)

    /** The banner with the config's mediator: LevelPlay's banner manager while [levelPlay] is given, else MAX's. */
    private val banner = AdsBannerComponent(module, config, levelPlay, priceCeiling)

    /**
     * banner.controller is never null, so only the rewarded and interstitial controllers can be
     * null here.
     */
    val bannerController: BannerController? = banner.controller

    /** Hands the consent flags and the testing config to the networks, the banner controller to the banner position (the game's hide goes to it) and starts its MAX mediator. */
    suspend fun initialize() {
        // Runs first, so the networks hold the consent flags and the testing config before the
        // mediator is started on the last line.
        module.dispatchConsent(config.mediatorNetwork, config.testingConfig)
        // From here on, pauseBanner reaches this controller. Before this line the banner field was
        // null and a pause did nothing.
        module.bannerPositionController.banner = bannerController
        // mediator is null while LevelPlay serves the banner, so this line only ever starts the
        // MAX mediator.
        banner.mediator?.initialize()
    }
}
