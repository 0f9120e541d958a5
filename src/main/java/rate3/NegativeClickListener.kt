/*
 * Handles the rate dialog's negative button: records a later event with the app version, passes 4
 * to callbackSubject, logs the click, then closes the dialog and the activity.
 */
package rate3

import android.content.DialogInterface
import app.analytics8.AnalyticsModule as AnalyticsEvent
import com.lorrafen.rate.ui.RateActivity
import identitylog.Loggers

internal class NegativeClickListener(
    private val config: RateConfig,
    private val activity: RateActivity
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.also { activity ->
            with(config) {
                logger.logVersionEvent(AnalyticsEvent.rate_popup_shown_later, version)
                // PositiveClickListener passes 3 here instead.
                callbackSubject.b(4)
                Loggers.RATE.riseEvent("Negative button clicked")
            }

            dialog.dismiss()
            activity.finish()
        }
    }
}
