package s4

import app.ads.interstitial.InterstitialLanviTec
import scope.CoroutineScopeHolder
import r4.LanviTecModule
import ug.AppInfoProvider

/**
 * Copies the values needed from the module once, at construction; the campaign source and clock
 * are what the interstitial controller builds the promo ad from.
 */
internal class LanviTecDependencies(dependencies: LanviTecModule) : InterstitialLanviTec.Di {
    val scopeHolder: CoroutineScopeHolder = dependencies.scopeHolder
    val appInfoProvider: AppInfoProvider = dependencies.appInfoProvider
    override val campaignProvider: InterstitialLanviTec.CampaignSource = dependencies.campaignProvider
    override val clock: InterstitialLanviTec.Clock = dependencies.clock
}
