/*
 * Shows the status bar by clearing the fullscreen window flag, undoing StatusBarHide.
 */
package statusbar

import android.view.WindowManager
import com.lorrafen.unity.UnityActivityProvider
import io.reactivex.functions.Action

/**
 * Shows the status bar of the game's current activity again; without one it does nothing.
 */
class StatusBarShow : Action {
    override fun run() {
        // Clearing a flag that is not set changes nothing, so repeated calls have no effect.
        UnityActivityProvider.getCurrentActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
