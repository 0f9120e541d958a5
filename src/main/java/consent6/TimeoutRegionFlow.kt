/*
 * Turns each Int from the upstream flow into a ConsentInfo. It first tries a time-bounded region
 * refresh, then computes the next consent step, publishes that step to the step subject and emits
 * it downstream. Each collect wraps the given collector and collects upstream once.
 */
package consent6

import app.consent3.ConsentLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.rx2.await
import l00.c1_2
import java.util.concurrent.TimeUnit

class TimeoutRegionFlow(
    val upstream: c1_2<Int>,
    val manager: ConsentManager,
) : Flow<ConsentInfo> {

    class TimeoutRegionCollector(
        private val collector: FlowCollector<ConsentInfo>,
        private val manager: ConsentManager,
    ) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            ConsentLogger.logger.fine { "[ConsentManager] try update region with timeout=1000ms" }
            // Waits at most 1000 ms for the region; a timeout or an error is ignored.
            manager.regionDetector.updateRegion()
                .timeout(1000L, TimeUnit.MILLISECONDS)
                .doOnSuccess { manager.onRegionUpdated(it) }
                .ignoreElement()
                .onErrorComplete()
                .await()
            // The step is computed even when the region update timed out or failed, so it may rely
            // on the previously known region.
            val newStep = manager.nextConsentStep()
            manager.stepSubject.b(newStep)
            collector.emit(newStep)
        }
    }

    override suspend fun collect(collector: FlowCollector<ConsentInfo>) {
        upstream.collect(TimeoutRegionCollector(collector, manager))
    }
}
