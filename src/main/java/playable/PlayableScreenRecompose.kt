/*
 * Thin composable that renders the close button with the given modifier and close handler.
 */
package playable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import playable.PlayableScreen.CloseButton

@Composable
internal fun PlayableScreenRecompose(
    modifier: Modifier,
    onClose: () -> Unit
) {
    CloseButton(modifier = modifier, onClose = onClose)
}
