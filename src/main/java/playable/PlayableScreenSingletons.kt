/*
 * Holds one shared composable lambda that draws the default close icon; its null content
 * description marks the icon as decorative for accessibility services.
 */
package playable

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

internal object PlayableScreenSingletons {
    val CLOSE_ICON_LAMBDA: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null,
        )
    }
}
