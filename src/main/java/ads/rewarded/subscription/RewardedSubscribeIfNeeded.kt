/*
 * Measures how long a rewarded ad spends off screen. Mediator states are reduced to OnScreen or
 * OffScreen, and values equal to the current rewarded.state are dropped. Each remaining change
 * goes to BackgroundTimeCollector, which stamps the time when the ad leaves the screen and adds
 * the elapsed time to backgroundTime when it returns.
 */
package ads.rewarded.subscription

import android.os.SystemClock
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import java.util.logging.Level
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import rewardedlog.AppLogger

private const val OffScreen = 100
private const val OnScreen = 101

class RewardedSubscribeIfNeeded(private val rewarded: RewardedImpl) {
    suspend fun subscribe() {
        rewarded.mediator.stateFlow()
            // Collapses the raw states into on-screen and off-screen.
            .map {
                when (it) {
                    101, 103 -> OnScreen
                    else -> OffScreen
                }
            }
            .filter { it != rewarded.state }
            .collect(BackgroundTimeCollector(rewarded))
    }

    private class BackgroundTimeCollector(private val rewarded: RewardedImpl) : FlowCollector<Int> {

        override suspend fun emit(value: Int) {
            when (value) {
                OffScreen -> {
                    // elapsedRealtime keeps counting during deep sleep, so the measured background
                    // time includes it.
                    rewarded.backgroundStartedAt = SystemClock.elapsedRealtime()
                    rewarded.state = OffScreen
                }
                OnScreen -> {
                    val startedAt = rewarded.backgroundStartedAt
                    // A zero stamp means no off-screen period was recorded, so the total is reset
                    // instead. For example, leaving at 5000 ms and returning at 8000 ms adds 3000
                    // to backgroundTime.
                    if (startedAt > 0) {
                        val totalSpent = rewarded.backgroundTime
                        val delta = SystemClock.elapsedRealtime() - startedAt
                        rewarded.backgroundTime = totalSpent + delta
                        rewarded.backgroundStartedAt = 0
                        AppLogger.log(Level.INFO) {
                            "${rewarded.logTag} Time spent in background: ${rewarded.backgroundTime}"
                        }
                    } else {
                        rewarded.backgroundTime = 0
                    }
                    rewarded.state = OnScreen
                }
            }
        }
    }
}
