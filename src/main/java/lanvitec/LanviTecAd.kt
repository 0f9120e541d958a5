package lanvitec

import ads.model.AdImpressionBase
import ads.tracking.InterstitialEventListener
import android.app.Activity
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import events.AdControllerEvent
import app.bratazo.LanviTecAd as PromoAd

/**
 * The cross-promo interstitial the controller shows when no network ad can: a campaign's promo
 * under the impression data [performanceInfo]. Its one load step, the promo being ready, is its
 * [events].
 */
class LanviTecAd(
    val performanceInfo: AdImpressionBase,
    listener: InterstitialEventListener,
    private val promo: PromoAd,
) : InterstitialImpl(performanceInfo, listener) {

    val events: gy.n_2<AdControllerEvent> = hz.a_2.w(AdControllerEvent(AdFormat.INTERSTITIAL, performanceInfo.id.id))

    override fun show(activity: Activity, placement: String): Boolean =
        super.show(activity, placement) && promo.show(activity)
}
