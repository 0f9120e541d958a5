/*
 * Builds the banner, rewarded and interstitial promo views and keeps campaigns cached ahead of
 * time. Each create method picks a campaign for the current session id from its selector, calls
 * protectCampaign on the repository with its id, wraps it with the storage and builds the view
 * with this controller attached. Caching runs on the shared LanviTecScopes scope: session and
 * storage change flows each trigger cacheNextCampaigns, which picks up to three campaigns and
 * sends a CacheCommand.Cache for each. currentCampaign is the state LanviTecActivity reads when it
 * opens.
 */
package com.lorrafen.lanvitec.controller

import androidx.annotation.Keep
import banner.BannerView
import campaign.CampaignAssets as CacheableCampaignInfo
import campaign.InterstitialCampaignInfo
import campaign.MainCampaignInfo
import campaign.RewardedCampaignInfo
import app.cache.command.CacheCommand
import controller.CrossPromoController
import controller.ScopeProvider
import app.coroutines4.Scopes as LanviTecScopes
import config5.ConfigManagerImpl as FallbackCampaignSelector
import app.privatra.MainLanviTec as InterstitialView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import log.CrossPromoLog
import app.bratazo.BaseLanviTecAd
import app.bratazo.LanviTecAd
import app.meltezo.observeFallbackConfig
import app.meltezo.observeSessionState
import app.lanvitec.campaign.CampaignProvider
import app.lanvitec.campaign.InterstitialCampaignSelector
import app.lanvitec.campaign.RewardedImpressionStore
import lanvitec.cache.CampaignRepository as CampaignRepository2
import lanvitec.reward.RewardedPromoAd as RewardedView
import lanvitec.selection.CampaignState
import session.LifecycleTracker
import state.IdleState
import storage.CacheStorage
import connection.ConnectionManager as TimeProvider
import lanvitec.LanviTecTracker
import lanvitec.utils.AutoCloseManager
import lanvitec.utils.ReadyUtil
import services2.ServiceHolder as CampaignWrapper
import valueholder.EmptyHolder
import yj.ValueHolder

/**
 * Controller for LanviTec.
 */
internal class LanviTecControllerImpl(
    val mainProvider: CampaignProvider,
    val campaignProvider: RewardedImpressionStore,
    val placementProvider: InterstitialCampaignSelector,
    val fallbackProvider: FallbackCampaignSelector,
    private val settings: CacheStorage,
    val eventDispatcher: CampaignRepository2,
    val statsTracker: LanviTecTracker,
    @Keep private val autoCloseManager: AutoCloseManager,
    val sessionTracker: LifecycleTracker,
    val timeProvider: TimeProvider,
) : CrossPromoController, ScopeProvider {

    /**
     * Holds the campaign that LanviTecActivity checks against its "campaign_id" extra; the
     * activity refuses to show anything unless this is non-null and its id matches.
     */
    var currentCampaign: BaseLanviTecAd<*>? = null

    /** The promo on screen, as [currentCampaign] holds it, for those who watch it come and go. */
    override val currentAdHolder = MutableStateFlow<ValueHolder<LanviTecAd>>(EmptyHolder)

    private val stateFlow = MutableStateFlow(IdleState)

    /**
     * Each ReadyUtil gets the session tracker, the repository and one provider: mainProvider here,
     * campaignProvider in nativeCampaigns and placementProvider in bannerCampaigns.
     */
    val interstitialCampaigns =
        ReadyUtil<MainCampaignInfo>(sessionTracker, eventDispatcher, mainProvider)
    val nativeCampaigns =
        ReadyUtil<RewardedCampaignInfo>(sessionTracker, eventDispatcher, campaignProvider)
    val bannerCampaigns =
        ReadyUtil<InterstitialCampaignInfo>(sessionTracker, eventDispatcher, placementProvider)

    /**
     * These collectors run on the shared scope, so they are not tied to this instance and keep
     * running until that scope ends.
     */
    init {
        LanviTecScopes.scope.launch {
            // Each session emission starts a new caching pass; cacheNextCampaigns launches its own
            // coroutine, so collect moves on without waiting for the caching to finish.
            sessionTracker.asFlow().collect { cacheNextCampaigns() }
        }

        LanviTecScopes.scope.launch {
            // A change in the stored settings also restarts caching, so the choice of campaigns
            // follows the new stored counts.
            settings.observeChanges().collect { cacheNextCampaigns() }
        }

        // The placements come from the config, and caching also follows the session and the network.
        LanviTecScopes.scope.launch { observeFallbackConfig() }
        LanviTecScopes.scope.launch { observeSessionState() }

        CrossPromoLog.atInfo { "CrossPromoController initialized" }
    }

    override fun createBannerView(): BannerView? {
        // A null from the selector means no view at all, and nothing is protected or wrapped.
        val campaign = placementProvider.selectCampaignToShow(getSession()) ?: return null
        // The id is protected before the wrapper and view exist; the rewarded and interstitial
        // builders below repeat the same three steps.
        eventDispatcher.protectCampaign(campaign.id)
        val wrapper = CampaignWrapper(campaign = campaign, storage = settings)
        return BannerView(campaign, wrapper, settings, this)
    }

    override fun createRewardedView(): RewardedView? {
        val campaign = campaignProvider.selectCampaignToShow(getSession()) ?: return null
        eventDispatcher.protectCampaign(campaign.id)
        val wrapper = CampaignWrapper(campaign = campaign, storage = settings)
        return RewardedView(campaign, wrapper, settings, this)
    }

    override fun createInterstitialView(): InterstitialView? {
        // The main provider goes through the private extension below rather than a selector
        // method, so its result is logged here.
        val campaign = mainProvider.selectMainCampaignToShow(getSession()) ?: return null
        eventDispatcher.protectCampaign(campaign.id)
        val wrapper = CampaignWrapper(campaign = campaign, storage = settings)
        // Only the interstitial view also receives the session tracker.
        return InterstitialView(campaign, wrapper, settings, this, sessionTracker)
    }

    private fun CampaignProvider.selectMainCampaignToShow(session: Int): MainCampaignInfo? {
        CrossPromoLog.atInfo { "[MainProvider] Select campaign to show started: session=$session" }
        // selectCampaign runs before lastRequestedId is updated, so it still sees the session of
        // the previous request.
        val state = selectCampaign(session)
        // The id is stored whether the selection fails or succeeds.
        lastRequestedId = session
        // The when covers Failure and Success; a failure is logged with its message and becomes
        // null, so the caller builds no view.
        return when (state) {
            is CampaignState.Failure -> {
                CrossPromoLog.atInfo { "[MainProvider] Select failed: ${state.message}" }
                null
            }
            is CampaignState.Success -> {
                CrossPromoLog.atInfo { "[MainProvider] Select finished with campaign: ${state.campaignInfo.id}" }
                state.campaignInfo
            }
        }
    }

    // Picks the cacheable campaign that satisfies all conditions and has the nearest display point.
    private fun CampaignProvider.selectMainCampaignToCache(session: Int): CacheableCampaignInfo? {
        CrossPromoLog.atInfo { "[MainProvider] Select campaign to cache started: session=$session" }
        // A disabled placement returns null before the list is checked.
        if (!campaigns.isEnabled) {
            CrossPromoLog.atInfo { "[MainProvider] Select failed: placement disabled" }
            return null
        }
        if (!campaigns.hasCampaigns()) {
            CrossPromoLog.atInfo { "[MainProvider] Select failed: empty campaign list" }
            return null
        }

        // Keeps only CacheableCampaignInfo items that pass every select condition (an empty
        // condition list passes all), then takes the smallest nextDisplayPoint. With points 5, 2,
        // 2 the first campaign with 2 wins, because minByOrNull keeps the first minimum. An empty
        // list gives null.
        val campaign = campaigns.campaigns
            .filter { it is CacheableCampaignInfo }
            .filter { campaign -> selectConditions.all { it.accept(campaign) } }
            .minByOrNull { it.nextDisplayPoint(session, storage.totalCount(), jsonSerializer.isMainPassEnabled()) }
            as? CacheableCampaignInfo

        if (campaign == null) {
            CrossPromoLog.atInfo { "[MainProvider] Select failed: no campaign satisfies current conditions" }
        } else {
            CrossPromoLog.atInfo { "[MainProvider] Select finished with campaign: ${campaign.id}" }
        }
        return campaign
    }

    /**
     * Returns at once; the selection and cache commands run later in a coroutine on the shared
     * scope.
     */
    fun cacheNextCampaigns() {
        LanviTecScopes.scope.launch {
            // Each selector calls getSession on its own, so all three use the current session at
            // the moment they run.
            val rewardedCampaign = campaignProvider.selectCampaignToCache(getSession())
            val mainCampaign = mainProvider.selectMainCampaignToCache(getSession())
            // listOfNotNull drops the placements with nothing to cache: rewarded null, main A and
            // banner B give two commands, A then B.
            val list = listOfNotNull(
                rewardedCampaign,
                mainCampaign,
                placementProvider.selectCampaignToCache(getSession())
            )

            // An empty list only logs at fine level and sends no command.
            if (list.isEmpty()) {
                CrossPromoLog.atFine { "[Cache] Skip: empty list of campaigns" }
            } else {
                CrossPromoLog.atConfig { "[Cache] Requested for ${list.size} campaigns" }

                // One Cache command per campaign, in the order rewarded, main, banner.
                list.forEach { campaign ->
                    eventDispatcher.processTask(CacheCommand.Cache(campaign))
                }
            }
        }
    }

    /**
     * This id is the session number that every selection and caching pass in this class uses.
     */
    fun getSession(): Int {
        return sessionTracker.getSession().id
    }

    override fun observeState(): Flow<*> {
        throw NullPointerException()
    }
}
