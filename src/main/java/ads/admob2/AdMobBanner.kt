/*
 * Wraps a loaded AdMob banner view so the shared banner state machine can show it, expose it as
 * its view and tear it down.
 */
package ads.admob2

import android.view.View
import com.google.android.gms.ads.AdView
import ad.banner.state.BaseAdBanner
import zalvabex.BannerEventListener
import ads.model.AdInfoBase
import app.storage2.detachView

/**
 * [BaseAdBanner] implementation integrated with Google AdMob
 */
internal class AdMobBanner(
    adInfo: AdInfoBase,
    listener: BannerEventListener
) : BaseAdBanner(adInfo, listener) {

    var adView: AdView? = null

    override fun show(): Boolean {
        return adView?.let {
            // The view becomes visible only when the base class accepts transition 1; with no view
            // attached the result is false.
            tryTransition(1).also { result ->
                if (result) {
                    it.visibility = View.VISIBLE
                }
            }
        } ?: false
    }

    override fun destroy() {
        adView?.run {
            visibility = View.GONE
            detachView(true)
            destroy()
        }
        adView = null
        super.destroy()
    }

    override fun createBannerView(): View? = adView
}
