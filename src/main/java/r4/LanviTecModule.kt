package r4

import scope.CoroutineScopeHolder
import ug.AppInfoProvider

/**
 * What the cross-promo module lends the interstitial's promo manager (s4.LanviTecDependencies
 * copies both at construction).
 */
interface LanviTecModule {
    val scopeHolder: CoroutineScopeHolder
    val appInfoProvider: AppInfoProvider
}
