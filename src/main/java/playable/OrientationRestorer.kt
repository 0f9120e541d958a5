/*
 * On dispose, sets the activity back to the orientation recorded before the lock.
 */
package playable

import android.app.Activity
import androidx.compose.runtime.DisposableEffectResult

internal class OrientationRestorer(
    private val activity: Activity,
    private val previous: Int
) : DisposableEffectResult {
    override fun dispose() { activity.requestedOrientation = previous }
}
