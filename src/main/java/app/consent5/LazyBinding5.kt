/*
 * Wraps one untyped target as a no-argument function whose result depends on kind: 0 invokes the
 * target and returns it as a ViewModelStoreOwner, 1 reads the app version code from a DeviceInfo
 * context, and others end a refresh timer.
 */
package app.consent5

import androidx.lifecycle.ViewModelStoreOwner
import app.ads.banner.AdsLogging
import app.storage2.getVersionCode
import ads.refresh.RefreshState
import com.moloco.sdk.internal.publisher.nativead.d
import device.info.DeviceInfo as DeviceInfo2
import java.util.logging.Level

class LazyBinding5(
    private val target: Any,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any = when (kind) {
        0 -> (target as d).invoke() as ViewModelStoreOwner
        1 -> (target as DeviceInfo2).context.getVersionCode()
        else -> {
            // Every kind other than 0 and 1, negatives included, takes this branch and returns
            // Unit; a target of the wrong type throws ClassCastException.
            AdsLogging.log(Level.CONFIG) { "[Swap] Timer finish" }
            with(target as RefreshState) {
                timer = null
                controller.invoke()
            }
            Unit
        }
    }
}
