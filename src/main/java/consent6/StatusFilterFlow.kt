package consent6

import com.lorrafen.consent2.ui.consent.ConsentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/**
 * Passes every value except [ConsentInfo.FINISH] while the current
 * activity is not a [ConsentActivity].
 */
internal class StatusFilterFlow(
    private val upstream: Flow<ConsentInfo>,
    private val container: ConsentManager
) : Flow<ConsentInfo> {

    override suspend fun collect(collector: FlowCollector<ConsentInfo>) {
        // Both conditions are checked per value, so a status arriving while a ConsentActivity is
        // current is dropped, not delayed.
        upstream.filter { statusCode ->
            statusCode != ConsentInfo.FINISH && container.activityTracker.currentActivity !is ConsentActivity
        }.collect(collector)
    }
}
