/*
 * Uses a StateFlow, so a new collector receives the current holder at once and then every change.
 */
package controller

import app.bratazo.LanviTecAd
import kotlinx.coroutines.flow.StateFlow
import yj.ValueHolder

/**
 * Gives the promo on screen as a flow (empty while none is shown), which the facade passes on as
 * its config flow.
 */
internal interface ScopeProvider {
    val currentAdHolder: StateFlow<ValueHolder<LanviTecAd>>
}
