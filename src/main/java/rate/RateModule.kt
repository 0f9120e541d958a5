package rate

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.analytics8.AnalyticsModule
import app.analytics8.AnalyticsReporter
import app.storage2.openUrl
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.unity.UnityActivityProvider
import config3.Config
import io.reactivex.subjects.PublishSubject
import java.util.logging.Level
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rate2.RateStorage
import rateconfig.RateConfig
import rateconfig.RateConfigAdapter
import ratelog.RateLog
import ratescope.RateScope

/**
 * The rate dialog module as the Unity plug-in and [RateActivity] reach it: the settings, the
 * counters in preferences, the store router and the stream of dialog states (1 shown, 2 closed,
 * 3 rated, 4 canceled). Started once from the start-up provider.
 */
class RateModule private constructor(context: Context) {

    internal val storage = RateStorage(context.applicationContext)

    /** The defaults until a config replaces them. */
    var settings: RateConfig = RateConfig.DEFAULT

    val router = Router()

    val stateChannel: PublishSubject<Int> = PublishSubject.create()

    /** The dialog's analytics events (shown, rated, later), as RateManager sends them. */
    internal val rateEventTracker = AnalyticsReporter(storage)

    /** Follows the config's "rate" section, as RateManager does. */
    init {
        Config.get()
            .fetchConfig(RateConfigAdapter())
            .onEach { newRateConfig ->
                settings = newRateConfig
                RateLog.log(Level.FINE, "Rate config updated $settings")
            }
            .launchIn(RateScope)
    }

    /**
     * Starts [RateActivity] over the game's activity and counts the view; once the view limit is
     * reached the module is disabled (this dialog still shows). False without an activity.
     */
    fun showDialog(): Boolean {
        val activity = UnityActivityProvider.getCurrentActivity() ?: run {
            RateLog.log(Level.FINE, "Unable to create rate dialog: resumed activity is null")
            return false
        }
        val viewCount = storage.getRateViewCount() + 1
        storage.preferences.edit {
            putInt("rate_view_count", viewCount)
            putInt("last_dialog_impression", storage.getRateCount())
        }
        rateEventTracker.logVersionEvent(AnalyticsModule.rate_popup_shown, settings.version.toString())
        RateLog.log(Level.CONFIG, "Rate dialog was shown")
        if (viewCount >= settings.limit) {
            storage.preferences.edit { putBoolean("rate_is_disabled", true) }
            RateLog.log(Level.FINE, "Rate functionality disabled: limit reached")
        }
        activity.startActivity(Intent(activity, RateActivity::class.java))
        stateChannel.onNext(1)
        return true
    }

    /** Opens the app's store page: the market link, else the web page. */
    class Router {
        fun openStore(activity: Activity) {
            val packageName = activity.packageName
            if (!activity.openUrl("market://details?id=$packageName")) {
                activity.openUrl("https://play.google.com/store/apps/details?id=$packageName")
            }
        }
    }

    companion object {
        @Volatile
        private var instance: RateModule? = null

        fun init(context: Context): RateModule =
            instance ?: synchronized(this) { instance ?: RateModule(context).also { instance = it } }

        fun get(): RateModule = checkNotNull(instance) { "RateModule is not initialized" }
    }
}
