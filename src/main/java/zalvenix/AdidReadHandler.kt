package zalvenix

import com.adjust.sdk.OnAdidReadListener

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges the Adjust SDK's adid callback to a suspended caller, delivering the possibly null adid
 * once.
 */
class AdidReadHandler(val continuation: CancellableContinuation<String?>) : OnAdidReadListener {
    override fun onAdidRead(adid: String?) {
        if (continuation.isActive) { // Resume only while the continuation is still active
            continuation.resume(adid)
        }
    }
}
