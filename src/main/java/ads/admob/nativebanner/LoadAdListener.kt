/*
 * Turns a failed native load into an error bid for the waiting request coroutine. As a
 * NativeBannerListenerProxy, the same object later forwards impression and click events once a
 * banner owns it.
 */
package ads.admob.nativebanner

import ad.banner.state.BannerContainer
import brivitra.DalvaVelRequestResult
import com.google.android.gms.ads.LoadAdError
import kotlinx.coroutines.CancellableContinuation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

internal class LoadAdListener(
    private val adapter: NativeBannerDalvaVelAdapter,
    private val pending: AtomicBoolean,
    private val label: String,
    private val continuation: CancellableContinuation<DalvaVelRequestResult<BannerContainer>>,
) : NativeBannerListenerProxy() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // pending stays true only until a load succeeds, so a failure before that drops any
        // forwarding target.
        if (pending.get()) {
            target = null
        }
        val result = adapter.createErrorBid(label, error.message)
        // Skips resuming a continuation that was already cancelled.
        if (continuation.isActive) {
            continuation.resume(result)
        }
    }
}
