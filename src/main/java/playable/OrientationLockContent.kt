/*
 * Composable that, on entering composition, locks the found activity to orientation and calls
 * onLock, then restores the previous orientation when it leaves composition.
 */
package playable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import app.util.findActivity

@Composable
internal fun OrientationLockContent(
    orientation: Int,
    onLock: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, so later changes to orientation or onLock do not rerun the effect.
    DisposableEffect(Unit) {
        val activity = context.findActivity()
        if (activity == null) {
            return@DisposableEffect onDispose {}
        }

        // Captured before the overwrite so that onDispose can restore it.
        val previousOrientation = activity.requestedOrientation
        activity.requestedOrientation = orientation
        onLock()

        onDispose {
            activity.requestedOrientation = previousOrientation
        }
    }
}
