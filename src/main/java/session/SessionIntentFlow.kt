/*
 * Forwards each intent from the source only while the tracker's config reports a started activity;
 * intents arriving otherwise are dropped, not buffered.
 */
package session

import android.content.Intent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SessionIntentFlow(val source: Flow<Intent>, val tracker: LifecycleTracker2): Flow<Intent> {
    override suspend fun collect(collector: FlowCollector<Intent>) {
        source.collect {
            if (tracker.config.startedCount > 0) {
                collector.emit(it)
            }
        }
    }

}
