/*
 * Routes the promo screen to the playable screen, choosing the overload by whether a view model
 * was passed.
 */
package screen

import actions.CrossPromoActions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.bratazo.BaseLanviTecAd
import playable.PlayableScreen
import playable.PlayableViewModel

/**
 * The promo screen of [campaign] (LanviTecActivity lets only playable ones through): the playable
 * screen, with the view model given or its own.
 */
@Composable
internal fun CrossPromoScreen(
    modifier: Modifier?,
    actions: CrossPromoActions,
    campaign: BaseLanviTecAd<*>,
    viewModel: PlayableViewModel?,
) {
    if (viewModel == null) {
        // A null modifier becomes the empty Modifier companion, so callers may pass none; this
        // overload supplies its own view model.
        PlayableScreen.PlayableScreen(modifier ?: Modifier, actions, campaign)
    } else {
        PlayableScreen.PlayableScreen(modifier ?: Modifier, actions, campaign, viewModel)
    }
}
