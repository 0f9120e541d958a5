/*
 * Wraps one loaded AdMob native ad as a banner that is inflated into its container on demand.
 * Construction picks a layout binder from the template number. It also points the shared listener
 * proxy at a new NativeBannerAdListener, so SDK impression and click callbacks come back into this
 * banner's tryTransition. show inflates, fills and attaches the view only after the impression
 * transition is accepted. destroy detaches the view, destroys the ad and unhooks the proxy.
 */
package ads.admob.nativebanner

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import ad.banner.state.BannerContainerImpl as BannerContainer
import ad.banner.state.BaseAdBanner
import zalvabex.BannerInteractionTracker as BannerAdParams
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ads.model.AdImpressionBase
import ads.nativetemplate.NativeAdImageTemplate as ExtendedTemplateBinder
import ads.nativetemplate.NativeAdTemplate as TemplateBinder
import app.storage2.detachView

/**
 * AdMob Native Banner Ad implementation :
 * Single native template ad.
 */
internal class AdMobNativeBanner(
    template: Int,
    impressionBase: AdImpressionBase,
    adParams: BannerAdParams,
    private val container: BannerContainer,
    private var nativeAd: NativeAd?,
    private val listenerHolder: NativeBannerListenerProxy,
    private val fullWidth: Boolean
) : BaseAdBanner(impressionBase, adParams) {

    // 1 and 2 are the two supported native templates
    private val template: TemplateBinder = when (template) {
        // Any template value other than 1 or 2 throws here at construction, before the init block
        // touches the listener proxy.
        1 -> TemplateBinder()
        2 -> ExtendedTemplateBinder()
        else -> throw NoWhenBranchMatchedException()
    }
    /**
     * Null until show succeeds and again after destroy; createBannerView hands out this field as
     * is.
     */
    private var adView: NativeAdView? = null

    init {
        listenerHolder.target = NativeBannerAdListener(this)
    }

    override fun destroy() {
        adView?.let { view ->
            view.visibility = View.GONE
            view.detachView(true)
        }
        adView = null

        // Clearing nativeAd makes any later show return false, since no view can be inflated
        // without it.
        nativeAd?.destroy()
        nativeAd = null

        // Unhooking the proxy keeps late impression or click callbacks from reaching a destroyed
        // banner.
        listenerHolder.target = null

        super.destroy()
    }

    override fun createBannerView(): View? {
        return adView
    }

    override fun show(): Boolean {
        // 1 - impression event
        if (!tryTransition(1)) {
            return false
        }

        val context = container.context

        // The view is inflated without a parent so the container's layout params below take
        // effect; the template fills the asset views before setNativeAd attaches the ad.
        val adView = nativeAd?.let {
            (LayoutInflater.from(context).inflate(template.getLayoutRes(), null) as NativeAdView)
                .apply {
                    template.populateNativeAdView(it, this)
                    setNativeAd(it)
                }
        }

        if (adView == null) {
            return false
        }

        val resources = adView.context.resources

        this.adView = adView

        // For example, fullWidth true gives MATCH_PARENT, otherwise a fixed width from a dimension
        // resource; height always fills and gravity follows the container position.
        val width = if (fullWidth) {
            MATCH_PARENT
        } else {
            resources.getDimensionPixelSize(com.lorrafen.hidden.spots.R.dimen.easy_template_banner_width_regular)
        }

        val params = FrameLayout.LayoutParams(
            width,
            MATCH_PARENT,
            container.position.gravity
        )
        container.addView(adView, params)

        adView.visibility = View.VISIBLE
        return true
    }
}
