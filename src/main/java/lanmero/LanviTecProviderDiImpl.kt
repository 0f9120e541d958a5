package lanmero

import scope.CoroutineScopeHolder
import ixlador.LanviTecApi
import session.LifecycleTracker

/**
 * Provides dependencies for Cross promotion.
 */
internal data class LanviTecProviderDiImpl(
    val lanviTec: LanviTecApi,
    val calendar: CoroutineScopeHolder,
    val sessionTracker: LifecycleTracker,
)
