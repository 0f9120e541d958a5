/*
 * Builds one rewarded mediator from the configured mediation SDK and forwards loading, readiness
 * and show calls to it. The mediator is either a MAX manager backed by an Amazon bidding loader or
 * a LevelPlay manager wrapping an adapter. While building it, the controller hooks the mediator's
 * loader to emit on readyEvent and attaches the mediator's ad state to a proxy. Callers therefore
 * read adState from this controller rather than from the mediator itself.
 */
package app.ads.rewarded

import android.app.Activity
import ads.mediator.auction.AuctionLoader
import app.adapter.levelplay.LevelPlayRewardedMediatorManager
import app.adapter.levelplay.LevelPlayRewardedProvider
import app.session.AdsComponent
import ads.bidding.rewarded.AmazonBiddingLoader
import ads.bidding.rewarded.MaxRewardedMediatorManager
import com.lorrafen.ads.MediationSdkSupport
import fz.h
import gy.b
import gy.n_2
import hz.a_2
import impression.ImpressionId
import mediation.MediatorConfig
import dalvavel.adapter.DalvaVelAdapter
import reactive.ObservableProxy
import request.AdRequest

internal class RewardedMediatorController(
    initialConfig: MediatorConfig,
    private val dependencies: RewardedDependencies,
) : RewardedMediator, RewardedProvider {

    private val readyEvent = a_2<Unit>()

    override val loader: b
        get() = mediator.loader

    override val isInitialized: Boolean
        get() = mediator.isInitialized

    /**
     * A mediator that does not implement RewardedProvider counts as available, because the default
     * is true rather than false.
     */
    override val isAvailable: Boolean
        get() = (mediator as? RewardedProvider)?.isAvailable ?: true

    /**
     * True, if Rewarded Mediator is active.
     */
    override val isReady: Boolean
        get() = config.isEnabled && mediator.isReady

    private val rewardEvents = ObservableProxy<Unit>()

    override val adState: n_2<Unit> get() = rewardEvents

    /**
     * createMediator reads dependencies, readyEvent and rewardEvents, so those must be declared
     * above this line. If rewardEvents were moved below, it would still be null when attach runs.
     */
    private var mediator: RewardedMediator = createMediator(initialConfig)

    /**
     * isReady needs this value as well as the mediator's own state. It is assigned after mediator,
     * so createMediator must use its argument and not this field.
     */
    private var config: MediatorConfig = initialConfig

    private fun createMediator(mediatorConfig: MediatorConfig): RewardedMediator {
        val mediator: RewardedMediator = when (mediatorConfig.mediatorAdNetwork) {
            MediationSdkSupport.ApplovinMaxSupport -> {
                val amazonLoader = AmazonBiddingLoader(dependencies.logger, "[MaxAmazonRewarded]")
                val adsComponent = AdsComponent(
                    dependencies.amazonConfig,
                    amazonLoader,
                    dependencies.adConfigStore,
                    dependencies.priceCeiling,
                    dependencies.analytics
                )
                MaxRewardedMediatorManager(adsComponent)
            }
            MediationSdkSupport.LevelPlaySupport -> LevelPlayRewardedMediatorManager(
                DalvaVelAdapter(
                    dependencies.levelPlayConfig,
                    LevelPlayRewardedProvider(
                        dependencies.logger, "[LevelPlayAmazonRewarded]"
                    ),
                    dependencies.adConfigStore
                )
            )
        }
        // The block registered on the loader emits Unit on readyEvent. It is wired here so that
        // each mediator created is hooked the same way.
        mediator.loader.h {
            readyEvent.b(Unit)
        }
        // The proxy relays the mediator's ad state, and adState exposes that proxy.
        rewardEvents.attach(mediator.adState)
        return mediator
    }

    /**
     * A mediator that does not implement RewardedProvider yields AuctionLoader.Empty instead of
     * null.
     */
    override fun createLoader(timeoutEnabled: Boolean): AuctionLoader =
        (mediator as? RewardedProvider)?.createLoader(timeoutEnabled) ?: AuctionLoader.Empty

    /**
     * Show Rewarded ad according to the mediation config
     */
    override suspend fun show(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        adRequest: AdRequest,
    ): RewardedResult? =
        mediator.show(activity, params, impressionId, adRequest)
}
