/*
 * Implements every LevelPlay rewarded manual callback as an empty body. Subclasses such as the
 * load listener and the event forwarder can then override only the events they handle, and the
 * rest are ignored.
 */
package app.adapter.levelplay

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

/**
 * Base no-op implementation of [LevelPlayRewardedVideoManualListener].
 * Subclasses override only the methods they need.
 */
open class NoOpRewardedListener : LevelPlayRewardedVideoManualListener {
    override fun onAdLoadFailed(p0: IronSourceError?) {}
    override fun onAdReady(p0: AdInfo?) {}
    override fun onAdOpened(p0: AdInfo?) {}
    override fun onAdShowFailed(p0: IronSourceError?, p1: AdInfo?) {}
    override fun onAdClicked(p0: Placement?, p1: AdInfo?) {}
    override fun onAdRewarded(p0: Placement?, p1: AdInfo?) {}
    override fun onAdClosed(p0: AdInfo?) {}
}
