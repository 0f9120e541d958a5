/*
 * Each handler pushes its state to stateChannel. Only the positive one writes storage and opens
 * the store, and both click handlers log their choice and finish the activity. onDismiss only
 * emits.
 */
package ratedialog

import android.app.Activity
import androidx.core.content.edit
import app.analytics8.AnalyticsModule
import app.analytics8.AnalyticsReporter
import java.util.logging.Level
import events.Channel
import rate.Router
import rate2.RateStorage
import ratelog.RateLog

/**
 * What the rate dialog's buttons do: rating marks the app rated and opens the store, "later"
 * cancels; each choice and the dialog's closing reach the game as a state (3 rated, 4 canceled,
 * 2 closed).
 */
internal class RateDialogPresenter(
    private val storage: RateStorage,
    private val router: Router,
    private val stateChannel: Channel<Int>,
    private val version: String,
) {
    /** The choice's analytics event, as the first commit's button listeners (rate3) send it. */
    private val logger = AnalyticsReporter(storage)

    fun onPositiveClick(activity: Activity) {
        // edit applies asynchronously by default, so is_rated is queued before the activity
        // finishes.
        storage.preferences.edit { putBoolean("is_rated", true) }
        logger.logVersionEvent(AnalyticsModule.rate_popup_shown_rate, version)
        stateChannel.onNext(3)
        RateLog.log(Level.CONFIG, "Positive button clicked, dialog version $version")
        // The store opens before finish, from the activity that is still running.
        router.openStore(activity)
        activity.finish()
    }

    fun onNegativeClick(activity: Activity) {
        logger.logVersionEvent(AnalyticsModule.rate_popup_shown_later, version)
        stateChannel.onNext(4)
        RateLog.log(Level.CONFIG, "Negative button clicked, dialog version $version")
        activity.finish()
    }

    fun onDismiss() {
        // Unlike the click handlers, nothing is logged or finished here.
        stateChannel.onNext(2)
    }
}
