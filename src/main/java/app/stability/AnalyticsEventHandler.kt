/*
 * Bundles several unrelated single-argument callbacks into one function class. The constructor's
 * kind picks the branch, and target supplies that branch's receiver, cast to the type the branch
 * expects. The branches cover impression revenue totals, reward detection over campaigns,
 * reflective exception wrapping, last-error tracking, cancellation, image semantics, LAT updates
 * and batch session-state logging. A kind paired with the wrong target type fails with a cast
 * exception when the callback is invoked.
 */
package app.stability

import aderror.AdError
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import batch.BatchController
import campaign.Campaign
import com.lorrafen.ads.ImpressionData
import app.scopes.CoroutineScopes
import app.consent3.ConsentLogger
import java.lang.reflect.Constructor
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import lat.LatProvider
import lat.LatUpdateTask
import mapper.AdErrorExt
import revenue.RevenueCounter
import revenuelog.RevenueLogger
import util.Option
import util.Some

// kind selects which callback this instance runs
class AnalyticsEventHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {
    /**
     * Only kind 2 returns a value, either the new exception or null. Every other branch returns
     * Unit.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        6 -> {
            val s = p1 as ImpressionData
            val store = target as RevenueCounter
            val lock = store.lock
            // The store's lock is held across the read, the add and both log lines, so concurrent
            // impressions cannot lose an update to the running total.
            lock.lock()
            // cpm is priced per thousand impressions, so one impression earns cpm / 1000. For
            // example, a cpm of 2.5 adds 0.0025 to the total.
            val cpm = s.cpm
            val loggingEnabled = store.loggingEnabled
            if (loggingEnabled) {
                val log = RevenueLogger.REVENUE
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[REVENUE] impression revenue ${cpm / 1000.0}")
                }
            }
            val total = store.totalRevenue
            total.set(cpm / 1000.0 + (total.get() as Number).toDouble())
            if (loggingEnabled) {
                val log = RevenueLogger.REVENUE
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[REVENUE] total revenue ${total.get()}")
                }
            }
            lock.unlock()
            Unit
        }
        5 -> {
            val campaign = p1 as Campaign
            val hasReward = target as Ref.BooleanRef
            // Once any campaign has a non-null weight, the flag stays true, and later campaigns
            // cannot reset it.
            hasReward.element = hasReward.element || campaign.getWeight() != null
            Unit
        }
        2 -> {
            val cause = p1 as Throwable
            // Builds a new exception of the target constructor's type from the cause's message and
            // chains the cause. Any reflective failure makes the result null instead of throwing.
            runCatching {
                (target as Constructor<out Throwable>).newInstance(cause.message).apply {
                    initCause(cause)
                }
            }.getOrNull()
        }
        0 -> {
            val event = p1 as Option<*>
            // Some carries the latest ad error, which is mapped before it is stored. An empty
            // Option clears the stored error.
            if (event is Some<*>) {
                val adError = event.value as AdError
                val tracker = target as StabilityTracker
                tracker.eventTracker.setLastError(AdErrorExt.fromAdError(adError))
            } else {
                val tracker = target as StabilityTracker
                tracker.eventTracker.clearLastError()
            }
            Unit
        }
        4 -> {
            // Cancels the target handle; the argument is ignored.
            val handle = target as q10.d
            handle.cancel()
            Unit
        }
        3 -> {
            // Marks the node as an image described by the asset name, so accessibility services
            // report it that way.
            val node = p1 as SemanticsPropertyReceiver
            val assetName = target as String
            with(node) {
                this.contentDescription = assetName
                this.role = Role.Image
            }
        }
        1 -> {
            val lat = p1 as Boolean
            val log = ConsentLogger.LAT
            if (log.enabled) {
                log.logger.log(Level.CONFIG, "[LatProvider] LAT updated, isEnabled=$lat")
            }
            val consentFlow = target as LatProvider
            // The update task gets the new LAT value directly. The provider's own latState is then
            // stored, and the pending-update flag is cleared.
            CoroutineScopes.mainScope.launch(block = LatUpdateTask(consentFlow, lat, null))
            consentFlow.latState.set(lat)
            consentFlow.updatePending.set(false)
            Unit
        }
        else -> {
            // This branch only logs. Codes 101 to 104 are named, and null or any other code logs
            // as Not Implemented!.
            val state = p1 as Int?
            val log = (target as BatchController).log
            if (log.enabled) {
                log.logger.log(
                    Level.INFO,
                    "[BATCH] New session state received: ${when (state) {
                        101 -> "Started"
                        104 -> "Stopped"
                        102 -> "May_stop"
                        103 -> "Merged"
                        else -> "Not Implemented!"
                    }}"
                )
            }
            Unit
        }
    }
}
