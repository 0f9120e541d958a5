/*
 * Compose disposable-effect body that locks the host activity to the given orientation, calls
 * onLock, and returns a result that restores the earlier orientation on dispose. When no activity
 * can be found from the context, it changes nothing, skips onLock and returns a no-op result.
 */
package playable

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.util.findActivity

internal class LockOrientationEffect(
    private val context: Context,
    private val orientation: Int,
    private val onLock: () -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val activity = context.findActivity()
        return if (activity == null) {
            NoOpDisposable()
        } else {
            val prev = activity.requestedOrientation
            activity.requestedOrientation = orientation
            onLock()
            OrientationRestorer(activity, prev)
        }
    }
}
