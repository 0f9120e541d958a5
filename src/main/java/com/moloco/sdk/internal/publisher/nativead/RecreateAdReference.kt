/*
 * Rebuilds a native ad from a new bid. It releases the old resources, starts a fresh main-thread
 * scope, creates a renderer from the bid markup, and updates the receiver's bid, ad state and
 * event listener. The new renderer is stored on the receiver and also returned.
 */
package com.moloco.sdk.internal.publisher.nativead

import ads.banner.BannerDispatchLambda
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.publisher.AdEventListener
import com.moloco.sdk.internal.publisher.AdObjectState
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.internal.services.AnalyticsTracker
import com.moloco.sdk.internal.services.events.EventService
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdRenderer2
import kotlinx.coroutines.MainScope

internal class RecreateAdReference(
    private val receiver: NativeAdImpl
) : (Bid) -> NativeAdRenderer2 {
    override fun invoke(p1: Bid): NativeAdRenderer2 {
        // Called before any receiver field is replaced, so cleanup sees the previous ad's state.
        receiver.releaseResources()
        // The same scope is stored on the receiver and given to the renderer.
        val scope = MainScope()
        receiver.scope = scope
        val nativeAdRenderer2: NativeAdRenderer2 = AdRendererFactory.create(receiver.context, p1.adm, scope, receiver.rendererContext, receiver.persistentRequest, AdRenderer)
        receiver.nativeAd = nativeAdRenderer2
        // Keeps only the creative ID, or null when the bid has no meta.
        receiver.bid = p1.meta?.creativeId
        val nurl: String? = p1.nurl
        // Without a notice URL, loadedAd becomes null.
        receiver.loadedAd = nurl?.let { AdObjectState(it) }
        val dispatchLambda = BannerDispatchLambda(receiver, 1)
        val switchingSupplier = SwitchingSupplier(receiver, 0)
        val adFormatType: AdFormatType = AdFormatResolver.formatOf(receiver.ortbRequirements)
        val eventService: EventService? = receiver.eventService
        val appLifecycleTracker: AnalyticsTracker = receiver.appLifecycleTracker
        // Built from the values read just above, so it uses the receiver's current format
        // requirements and event service.
        receiver.adEventListener = AdEventListener(null, appLifecycleTracker, eventService, dispatchLambda, switchingSupplier, adFormatType)
        return nativeAdRenderer2
    }
}
