/*
 * Declares four read-only dependencies and no behaviour; whether each getter returns a fixed
 * object or builds one per read is left to the implementation.
 */
package r4

import app.ads.interstitial.InterstitialLanviTec
import scope.CoroutineScopeHolder
import ug.AppInfoProvider

/**
 * What the cross-promo module lends the interstitial's promo manager (s4.LanviTecDependencies
 * copies them at construction): also the promo of the interstitial placement the module selects
 * now, and the clock, which the interstitial controller builds its promo ad from.
 */
internal interface LanviTecModule {
    val scopeHolder: CoroutineScopeHolder
    val appInfoProvider: AppInfoProvider
    val campaignProvider: InterstitialLanviTec.CampaignSource
    val clock: InterstitialLanviTec.Clock
}
