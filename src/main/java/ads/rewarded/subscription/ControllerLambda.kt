/*
 * A callback with two uses: kind 0 passes an ad state code on to the rewarded controller's
 * callbacks, and any other kind logs an event-count trigger for an EventBatchController.
 */
package ads.rewarded.subscription

import app.analytics.events.EventBatchController
import java.util.logging.Level

class ControllerLambda(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val it = it as Int?
                val controller = target as RewardedControllerImpl
                when {
                    it == 1 || it == 4 || it == 7 -> {
                        // States 1, 4 and 7 clear lanviTec, so a later 8 gets forwarded.
                        controller.lanviTec = null
                        // checkNotNull throws IllegalStateException when a null code arrives.
                        controller.callbacks.adState = checkNotNull(it)
                    }
                    // An 8 is dropped while lanviTec is set. After a 4 has cleared it, a following
                    // 8 is forwarded, so the sequence 4, 8 sets adState to 4 and then to 8.
                    it == 8 -> if (controller.lanviTec == null) {
                        controller.callbacks.adState = 8
                    }
                    else -> controller.callbacks.adState = checkNotNull(it)
                }
            }
            else -> {
                // A null count is logged as null.
                val it = it as Long?
                val log = (target as EventBatchController).logger
                if (log.isEnabled) {
                    log.javaLogger.log(Level.INFO, "[BATCH] Event Count trigger, count: $it")
                }
            }
        }
    }
}
