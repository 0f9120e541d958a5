/*
 * Wraps content in MaterialTheme with no overrides, so the default colors, typography and shapes
 * apply.
 */
package theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The promo screen's theme: Material's defaults.
 */
@Composable
internal fun CrossPromoTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
