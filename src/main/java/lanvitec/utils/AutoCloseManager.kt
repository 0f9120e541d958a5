package lanvitec.utils

import activity.tracker.ActivityTracker
import app.coroutines4.Scopes
import com.lorrafen.lanvitec.ui.LanviTecActivity
import lanvitec.module.LanviTecModule
import session.LifecycleTracker
import java.util.logging.Level
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Closes currently opened campaign on session stop event.
 * If in that moment user close activity manually, then listener does nothing.
 */
internal class AutoCloseManager(
    private val activityTracker: ActivityTracker,
    private val sessionTracker: LifecycleTracker
) {

    init {
        // Collected on the main scope because finishing an activity touches UI state.
        Scopes.scope.launch {
            sessionTracker
                .observeStates()
                // 104 is the session stop state
                .filter { it == 104 }
                .collect {
                    // Read at event time, so a campaign screen the user already closed is no
                    // longer current and nothing happens.
                    val currentActivity = activityTracker.currentActivity
                    // Only the cross-promo screen is finished; any other foreground activity is
                    // left alone.
                    if (currentActivity is LanviTecActivity) {
                        LanviTecModule.log(level = Level.INFO) { "Closing campaign on session stop" }
                        currentActivity.finish()
                    }
                }
        }
    }
}
