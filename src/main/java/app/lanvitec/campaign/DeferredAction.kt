/*
 * Wraps one of several deferred tasks as a no-argument function, with kind choosing the task and
 * receiver cast to the type that task needs. Kinds 0 to 3 build a campaign picker, resolve a view
 * model store owner or its store, or capture and report a main-thread stall; any other kind starts
 * a periodic tick subscription for a spent-time tracker. A receiver of the wrong type for its kind
 * fails with ClassCastException when invoked. Tasks that produce no value return Unit.
 */
package app.lanvitec.campaign

import adapter.LambdaConsumer
import android.os.Looper
import androidx.lifecycle.ViewModelStoreOwner
import app.anr.AnrReport
import app.anr.AnrWatchdog2
import app.analytics.spent.SpentTimeTracker
import billing3.ProductFlowDispatcher
import campaign.CampaignInfo
import lanvitec.selection.RandomCampaignPicker
import gy.n_2
import gy.r_2
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import quaterex.AdLogger
import py.j_2
import viewmodel.OwnerProducer

class DeferredAction(private val receiver: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val selector = receiver as BaseCampaignSelector<*>
                // Uses the selector's placementId and filters set, so the picker applies the same
                // two filters.
                return RandomCampaignPicker<CampaignInfo>(selector.placementId, selector.filters)
            }
            1 -> return (receiver as OwnerProducer).invoke() as ViewModelStoreOwner
            2 -> {
                val reporter = receiver as AnrWatchdog2
                if (AdLogger.instance.enabled) {
                    AdLogger.instance.logger.log(
                        Level.INFO,
                        "[AnrInterceptor] prepare event [${reporter.elapsedSinceHeartbeat()}ms]"
                    )
                }
                // Elapsed time is read separately for each log and for the report, so the logged
                // values and the reported duration can differ.
                val duration = reporter.elapsedSinceHeartbeat()
                // The stack comes from the main looper's thread, not the calling thread, so it
                // shows where the main thread is at capture.
                val trace = Looper.getMainLooper().thread.stackTrace
                reporter.platform(
                    AnrReport(
                        durationSinceLastMessage = duration,
                        stackTrace = trace
                    )
                )
                if (AdLogger.instance.enabled) {
                    AdLogger.instance.logger.log(
                        Level.INFO,
                        "[AnrInterceptor] event saved [${reporter.elapsedSinceHeartbeat()}ms]"
                    )
                }
                return Unit
            }
            3 -> return (receiver as Lazy<ViewModelStoreOwner>).value.viewModelStore
            else -> {
                // ticks every 10 seconds on the same scheduler it is subscribed on
                val intervalSec = 10L
                val scheduler: r_2 = gz.a_2.b
                val ticks = n_2.n(intervalSec, intervalSec, TimeUnit.SECONDS, scheduler)
                    .u(scheduler)
                val tracker = receiver as SpentTimeTracker
                // The subscription result is kept in trackingJob so the tracker holds the running
                // tick job.
                tracker.trackingJob = ticks.r(
                    LambdaConsumer(ProductFlowDispatcher(tracker, 3), 4),
                    ny.a_2.e,
                    ny.a_2.c
                ) as j_2
                return Unit
            }
        }
    }
}
