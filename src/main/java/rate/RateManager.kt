/*
 * Shows the rate dialog on request. It bumps a view counter kept in preferences, reports the
 * impression to analytics and opens RateActivity from the resumed activity. It also writes a
 * disabled flag once the count reaches the configured limit. The config starts as the default and
 * is replaced whenever the remote config flow emits, so the limit can change while the app runs.
 */
package rate

import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.analytics8.AnalyticsReporter
import app.analytics8.AnalyticsModule as RateEvent
import app.lifecycle.di.LifecycleComponent
import com.lorrafen.rate.ui.RateActivity
import config3.Config
import events.Channel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rate2.RateStorage
import rateconfig.RateConfig
import rateconfig.RateConfigAdapter
import ratelog.RateLog
import ratescope.RateScope
import lanvitec.selection.SingletonHolder

class RateManager(context: Context) {

    internal val storage: RateStorage = RateStorage(context.applicationContext)

    var config: RateConfig = RateConfig.DEFAULT
        private set

    val dialogShownSubject: Channel<Int> = Channel()

    /** Opens the store page when the dialog's rate button is clicked (RateActivity hands it on). */
    val router = Router()

    internal val rateEventTracker = AnalyticsReporter(storage)

    /**
     * Collected in RateScope, so updates arrive asynchronously and early reads of config may still
     * see the default.
     */
    init {
        Config.get()
            .fetchConfig(RateConfigAdapter())
            .onEach { newRateConfig ->
                config = newRateConfig
                RateLog.d { "Rate config updated $config" }
            }
            .launchIn(RateScope)

        RateLog.i { "Rate module is initialized" }
    }

    fun showRateDialogIfNeeded(): Boolean {
        // Without a resumed activity, the method returns false before any counter, flag or
        // analytics event is written.
        val activity = LifecycleComponent.FACTORY.requireValue().diActivityTracker.getResumedActivity()
            ?: run {
                RateLog.d { "Unable to create rate dialog: resumed activity is null" }
                return false
            }

        val currentViewCount = storage.getRateViewCount()
        storage.preferences.edit {
            putInt("rate_view_count", currentViewCount + 1)
            // Records the current rate count at this impression, not a time.
            putInt("last_dialog_impression", storage.getRateCount())
        }

        rateEventTracker.logVersionEvent(RateEvent.rate_popup_shown, config.version.toString())
        RateLog.i { "Rate dialog was shown" }

        // Compares the count that already includes this impression: with limit 3, the third dialog
        // sets the flag, yet it still opens.
        if (storage.getRateViewCount() >= config.limit) {
            storage.preferences.edit {
                putBoolean("rate_is_disabled", true)
            }
            RateLog.d { "Rate functionality disabled: limit reached" }
        }

        val intent = Intent(activity, RateActivity::class.java)
        activity.startActivityForResult(intent, -1, null)
        dialogShownSubject.onNext(1)

        return true
    }

    companion object RateManagerFactory : SingletonHolder<RateManager, Context>(::RateManager)
}
