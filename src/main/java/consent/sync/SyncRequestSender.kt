/*
 * Handles one sync request. It logs the request, clears the manager's syncRequired flag, combines
 * the client's state stream with a fetched value, and sends the request through the manager. On
 * success a consumer bound to the manager runs. On failure, SyncStepHandler kind 0 logs the error
 * and sets syncRequired back to true, so a later check still sees that a sync is needed.
 */
package consent.sync

import api.SyncRequestDto
import combiners.SyncInputCombiner
import consentlog.ConsentLog
import rxadapters.ErrorConsumer
import rxadapters.SuccessConsumer
import adid.SyncRequestClient
import java.util.logging.Level

/** Sends a sync request; the sync flag is cleared before sending and set again when the request fails. */
internal class SyncRequestSender(
    @JvmField val events: SyncManagerImpl,
    @JvmField val service: SyncRequestClient,
) : (SyncRequestDto) -> Any {
    override fun invoke(requestDto: SyncRequestDto): Any {
        val logger = ConsentLog.logger
        val level = Level.INFO
        if (logger.isEnabled) {
            logger.delegate.log(level, "[Sync] send sync request")
        }
        // The flag is cleared before anything is sent, and the error consumer built below sets it
        // back to true if the request fails.
        events.settings.syncRequired().set(false)
        val stateObservable = service.stateObservable
        val firstState = uy.i_2(stateObservable)
        val fetched = service.fetchSingle()
        val combiner = SyncInputCombiner(service, 1)
        val zipped = gy.s_2.k(firstState, fetched, androidx.activity.result.b(combiner, 6))
        val sendRequest = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.d0_2(1, events, requestDto)
        val mapper = androidx.compose.ui.graphics.colorspace.c_2(sendRequest, 4)
        val sent = vy.i_2(zipped, mapper)
        val sentSource: Any = sent
        val maybe = if (sentSource is oy.c_2) {
            sentSource.a()
        } else {
            sy.f(sent)
        }
        val onSuccess = SuccessConsumer(com.moloco.sdk.internal.services.bidtoken.c_2(events, 2), 2)
        val emptyConsumer = ny.a_2.d
        val withSuccess = sy.i_2(maybe, onSuccess, emptyConsumer)
        // If the request fails, SyncStepHandler kind 0 runs and sets syncRequired back to true.
        val onError = ErrorConsumer(SyncStepHandler(events, 0), 2)
        val withError = sy.i_2(withSuccess, emptyConsumer, onError)
        return sy.h(withError)
    }
}
