/*
 * Runs when the load coroutine is cancelled: if the shared flag is still true, so onAdLoaded has
 * not cleared it, the pending view is destroyed and detached.
 */
package ads.admob2

import com.google.android.gms.ads.AdView
import kotlinx.coroutines.CompletionHandler
import app.storage2.detachView
import java.util.concurrent.atomic.AtomicBoolean

internal class AdMobBannerFailureHandler(
    private val loader: AdMobBannerLoader,
    private val loaded: AtomicBoolean,
    private val adView: AdView,
) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        var isSuccess = loaded.get()
        if (isSuccess) {
            adView.destroy()
            adView.detachView(true)
        }
    }
}
