package com.ironsource.mediationsdk.demandOnly

import android.app.Activity
import android.widget.FrameLayout
import com.ironsource.mediationsdk.ISBannerSize

/** Stand-in for ironSource's demand-only banner layout: holds its size and listener. */
class ISDemandOnlyBannerLayout(val activity: Activity, val size: ISBannerSize) : FrameLayout(activity) {
    var bannerDemandOnlyListener: ISDemandOnlyBannerListener? = null
        private set

    /** Set when the banner of its instance is destroyed. */
    var isDestroyed: Boolean = false

    /** The instance loaded into this layout: the SDK reports it shown once the layout is on screen. */
    var loadedInstance: String? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        loadedInstance?.let { bannerDemandOnlyListener?.onBannerAdShown(it) }
    }

    fun setBannerDemandOnlyListener(listener: ISDemandOnlyBannerListener?) {
        bannerDemandOnlyListener = listener
    }

    fun removeBannerListener() {
        bannerDemandOnlyListener = null
    }
}
