/*
 * Effect result whose dispose does nothing, returned when no setup took place.
 */
package playable

import androidx.compose.runtime.DisposableEffectResult

internal class NoOpDisposable : DisposableEffectResult {
    override fun dispose() = Unit
}
