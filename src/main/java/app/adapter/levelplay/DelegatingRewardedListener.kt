/*
 * Gives IronSource one fixed listener object that can be pointed at different handlers over time.
 * Each callback is forwarded unchanged to whatever delegate is set at that moment, and is silently
 * dropped while the delegate is null.
 */
package app.adapter.levelplay

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

/**
 * A thin, changeable wrapper that forwards LevelPlay callbacks to the
 * currently set delegate.
 */
class DelegatingRewardedListener : LevelPlayRewardedVideoManualListener {
    /**
     * Loaders and ad objects reassign this field to take over callbacks, and set it back to null
     * to detach; only one receiver is active at a time.
     */
    var delegate: LevelPlayRewardedVideoManualListener? = null

    override fun onAdLoadFailed(p0: IronSourceError?) {
        delegate?.onAdLoadFailed(p0)
    }

    override fun onAdReady(p0: AdInfo?) {
        delegate?.onAdReady(p0)
    }

    override fun onAdOpened(p0: AdInfo?) {
        delegate?.onAdOpened(p0)
    }

    override fun onAdShowFailed(p0: IronSourceError?, p1: AdInfo?) {
        delegate?.onAdShowFailed(p0, p1)
    }

    override fun onAdClicked(p0: Placement?, p1: AdInfo?) {
        delegate?.onAdClicked(p0, p1)
    }

    override fun onAdClosed(p0: AdInfo?) {
        delegate?.onAdClosed(p0)
    }

    override fun onAdRewarded(p0: Placement?, p1: AdInfo?) {
        delegate?.onAdRewarded(p0, p1)
    }
}
