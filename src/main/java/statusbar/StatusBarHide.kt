/*
 * Hides the status bar by adding the fullscreen window flag.
 */
package statusbar

import android.view.WindowManager
import com.lorrafen.unity.UnityActivityProvider
import io.reactivex.functions.Action

/**
 * Hides the status bar of the game's current activity; without one it does nothing.
 */
class StatusBarHide : Action {
    override fun run() {
        // Adding a flag that is already set changes nothing.
        UnityActivityProvider.getCurrentActivity()?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
