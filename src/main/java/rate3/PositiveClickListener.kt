/*
 * Handles the rate dialog's positive button: marks the app rated in preferences, reports the rate
 * event, passes 3 to callbackSubject, opens the store page and finishes the activity.
 */
package rate3

import android.content.DialogInterface
import androidx.core.content.edit
import app.analytics8.AnalyticsModule as AnalyticsEvent
import app.storage2.openUrl
import com.lorrafen.rate.ui.RateActivity
import identitylog.Loggers

internal class PositiveClickListener(
    private val config: RateConfig,
    private val activity: RateActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        with(config) {
            settings.preferences.edit { putBoolean("is_rated", true) }
            logger.logVersionEvent(AnalyticsEvent.rate_popup_shown_rate, version)

            callbackSubject.b(3)
            Loggers.RATE.riseEvent("Positive button clicked")
        }

        val packageName = activity.packageName
        // When openUrl returns false for the market link, the https store page is tried; the
        // activity finishes either way.
        if (!activity.openUrl("market://details?id=$packageName")) {
            activity.openUrl("https://play.google.com/store/apps/details?id=$packageName")
        }

        activity.finish()
    }
}
