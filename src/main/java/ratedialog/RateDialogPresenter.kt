package ratedialog

import android.app.Activity
import androidx.core.content.edit
import io.reactivex.subjects.PublishSubject
import java.util.logging.Level
import rate.RateModule
import rate2.RateStorage
import ratelog.RateLog

/**
 * What the rate dialog's buttons do: rating marks the app rated and opens the store, "later"
 * cancels; each choice and the dialog's closing reach the game as a state (3 rated, 4 canceled,
 * 2 closed).
 */
internal class RateDialogPresenter(
    private val storage: RateStorage,
    private val router: RateModule.Router,
    private val stateChannel: PublishSubject<Int>,
    private val version: String,
) {
    fun onPositiveClick(activity: Activity) {
        storage.preferences.edit { putBoolean("is_rated", true) }
        stateChannel.onNext(3)
        RateLog.log(Level.CONFIG, "Positive button clicked, dialog version $version")
        router.openStore(activity)
        activity.finish()
    }

    fun onNegativeClick(activity: Activity) {
        stateChannel.onNext(4)
        RateLog.log(Level.CONFIG, "Negative button clicked, dialog version $version")
        activity.finish()
    }

    fun onDismiss() {
        stateChannel.onNext(2)
    }
}
