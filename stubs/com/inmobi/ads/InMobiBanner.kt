package com.inmobi.ads

import android.content.Context
import android.widget.FrameLayout
import com.inmobi.ads.listeners.BannerAdEventListener

/**
 * Stand-in for InMobi's banner view: load answers no fill unless a test set
 * [InMobiInterstitial.testFill]; a filled banner reports fetched, loaded and its impression.
 */
class InMobiBanner(context: Context, val placementId: Long) : FrameLayout(context) {
    enum class AnimationType { ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS }

    private var listener: BannerAdEventListener? = null
    var bannerWidth: Int = 0
        private set
    var bannerHeight: Int = 0
        private set
    var autoRefresh: Boolean = true
        private set
    var extras: Map<String, String> = emptyMap()
        private set

    fun setListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun setBannerListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun setBannerSize(widthDp: Int, heightDp: Int) {
        bannerWidth = widthDp
        bannerHeight = heightDp
    }

    fun setEnableAutoRefresh(enabled: Boolean) {
        autoRefresh = enabled
    }

    /**
     * Ignored here, while InMobi animates banner refreshes with this type.
     */
    fun setAnimationType(type: AnimationType) {}

    fun setExtras(extras: Map<String, String>) {
        this.extras = extras
    }

    /**
     * All callbacks, the impression included, fire inside load before the banner is shown, while
     * InMobi answers later and counts impressions on display.
     */
    fun load() {
        val target = listener ?: return
        if (InMobiInterstitial.testFill) {
            val info = AdMetaInfo()
            target.onAdFetchSuccessful(this, info)
            target.onAdLoadSucceeded(this, info)
            target.onAdImpression(this)
        } else {
            target.onAdLoadFailed(this, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL))
        }
    }

    fun destroy() {
        listener = null
    }
}
