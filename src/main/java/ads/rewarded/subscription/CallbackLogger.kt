/*
 * Logs a callback state code at INFO under a [Callback] tag, naming codes 0 to 5 from IDLE to
 * CLOSED and any other code Not Implemented!. Nothing is logged while the rewarded log is
 * disabled.
 */
package ads.rewarded.subscription

import java.util.logging.Level
import ads.easyrewarded.EasyRewardedLog as RewardedLog

class CallbackLogger : (Int) -> Unit {
    override fun invoke(it: Int) {
        val log = RewardedLog
        if (log.isEnabled) {
            log.javaLogger.log(
                Level.INFO,
                "[Callback] ${
                    when (it) {
                        0 -> "IDLE"
                        1 -> "CACHED"
                        2 -> "SHOWN"
                        3 -> "CLICKED"
                        4 -> "COMPLETED"
                        5 -> "CLOSED"
                        else -> "Not Implemented!"
                    }
                }"
            )
        }
    }

    companion object {
        /**
         * AdStateMachine passes this shared instance to its state holder.
         */
        val INSTANCE = CallbackLogger()
    }
}
