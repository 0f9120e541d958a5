/*
 * Copies the scope, cross-promo config and session tracker out of the provider once at
 * construction, so later reads don't return to the provider.
 */
package app.ads.rewarded2

import ixlador.LanviTecApi
import lanmero.LanviTecProviderDiImpl
import scope.CoroutineScopeHolder
import session.LifecycleTracker

internal class RewardedDependencies(provider: LanviTecProviderDiImpl) {
    val scope: CoroutineScopeHolder = provider.calendar
    val config: LanviTecApi = provider.lanviTec
    val sessionTracker: LifecycleTracker = provider.sessionTracker
}
