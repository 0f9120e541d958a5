/*
 * One factory method per promo format, plus a state flow. The nullable returns let callers skip a
 * format when there is nothing to show.
 */
package controller

import app.privatra.MainLanviTec
import banner.BannerView
import kotlinx.coroutines.flow.Flow
import lanvitec.reward.RewardedPromoAd

/**
 * What the cross-promo controller offers its facade: one promo per placement, null when no
 * campaign may be shown now.
 */
internal interface CrossPromoController {

    fun createBannerView(): BannerView?

    fun createRewardedView(): RewardedPromoAd?

    fun createInterstitialView(): MainLanviTec?

    fun observeState(): Flow<*>
}
