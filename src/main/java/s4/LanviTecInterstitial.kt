/*
 * Presents a banner view adapter as an interstitial built on InterstitialImpl. show() lets the
 * base class decide first and asks the adapter to show on the activity only when the base
 * approves.
 */
package s4

import android.app.Activity
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.n_2
import ads.model.AdImpressionBase
import banner.BannerView as LanviTecAdapter

internal class LanviTecInterstitial(
    impression: AdImpressionBase,
    listener: LanviTecEventListener,
    private val adapter: LanviTecAdapter,
) : InterstitialImpl(impression, listener) {

    init {
        // Links the adapter back to this interstitial
        adapter.listener = n_2(this)
    }

    override fun show(activity: Activity, placement: String): Boolean {
        val canShow = super.show(activity, placement)
        return if (canShow) {
            // The adapter's own result is returned, so a show the base approved can still report
            // false.
            adapter.show(activity)
        } else {
            false
        }
    }
}
