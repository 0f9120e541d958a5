/*
 * View model base holding a navigator and a one-shot back-press flag.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import navigation2.Navigable

abstract class BaseViewModel<NavigatorT : Navigable>(val navigator: NavigatorT) :
    ViewModel() {

    /**
     * Starts false, so back presses before the first onResume do nothing.
     */
    var backPressEnabled: Boolean = false

    open fun handleBack() {
        // Clearing the flag first means repeated presses cause a single navigate until it is set
        // again.
        if (backPressEnabled) {
            backPressEnabled = false
            navigator.navigate()
        }
    }
}
