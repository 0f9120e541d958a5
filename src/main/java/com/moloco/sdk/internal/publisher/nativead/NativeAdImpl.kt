/*
 * Implements a mediation-facing native ad. The loader built in init takes the bid response on
 * load. Once nativeAd holds a renderer, the asset getters read its payload, and the click and
 * impression handlers forward to that renderer and to both listeners. The video getter builds a
 * VAST renderer and a Compose-backed container on first read and caches them, so later reads
 * return the same view. Destroy hands coroutineScope to m0.c, then clears the video objects,
 * adScope and the per-ad references, so the getters return null afterwards.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.composableLambdaInstance
import com.moloco.sdk.acm.AcmTimer
import com.moloco.sdk.acm.AcmTimers
import com.moloco.sdk.internal.ViewLifecycleOwnerRegistry
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.publisher.AdEventListener
import com.moloco.sdk.internal.publisher.AdObjectState
import com.moloco.sdk.internal.publisher.LoadTiming
import com.moloco.sdk.internal.publisher.NativeAdHost
import com.moloco.sdk.internal.publisher.NativeAdLoaderFactory
import com.moloco.sdk.internal.publisher.PublisherAdLoader
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.AssetMapper
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.ComposeViewFactory
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.MainImageAssetMapper
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.internal.services.AnalyticsTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.events.EventService
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdRenderer2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import i00.m0
import kotlin.time.Duration.Companion.seconds

/**
 * The ortb requirements decide the ad format, which is used both as the timer's ad_type attribute
 * and as the loader's format.
 */
internal class NativeAdImpl(
    private val context: Context,
    private val appLifecycleTrackerService: AnalyticsTracker,
    private val eventService: EventService,
    private val audioService: AudioService,
    private val adUnitId: String,
    private val rendererDependencies: AdRendererDependencies,
    private val rendererContext: AdRendererContext,
    private val persistentHttpRequest: PersistentHttpRequest,
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
    private val loadTiming: LoadTiming,
    private val viewLifecycleOwnerSingleton: ViewLifecycleOwnerRegistry,
) : NativeAdForMediation, NativeAdHost {

    companion object {
        private val DEFAULT_TIMEOUT = 9.seconds
    }

    /**
     * Assigned once in init and never replaced; isLoaded and load both delegate to it.
     */
    private val adLoader: PublisherAdLoader

    override var interactionListener: NativeAdForMediation.InteractionListener? = null
    /**
     * Null until video is first read; releaseResources destroys it and resets it to null.
     */
    var videoAd: VastAdRenderer? = null
    /**
     * Cache for the video getter, so each loaded ad gets at most one container until
     * releaseResources clears it.
     */
    var videoContainer: NativeVideoContainer? = null
    var adScope: n00.f? = null

    /**
     * While this is null, the click handlers fire nothing and every asset getter returns null.
     */
    var nativeAd: NativeAdRenderer2? = null
    var adEventListener: AdEventListener? = null
    var bid: Bid? = null

    var loadedAd: AdObjectState? = null

    private val loadTimer: AcmTimer
    private val coroutineScope: n00.f

    init {
        // Initialize measurement
        loadTimer = AcmTimers.createTimer("ad_create_to_load_ms")
        // The format name is lowercased for the attribute; the loader below receives the same
        // format value itself.
        val adFormatType = AdFormatResolver.formatOf(nativeAdOrtbRequestRequirements).name.lowercase()
        loadTimer.setAttribute("ad_type", adFormatType)

        // Initialize coroutine scope
        coroutineScope = m0.b()

        // The loader recreates the ad from each bid through RecreateAdReference, and its
        // timeout comes from loadTiming, so setCreateAdObjectStartTime must be called before load
        // for the timeout to reflect object creation time.
        adLoader = NativeAdLoaderFactory.create(
            coroutineScope,
            loadTiming::calculateTimeout,
            adUnitId,
            RecreateAdReference(this),
            AdFormatResolver.formatOf(nativeAdOrtbRequestRequirements),
        )
    }

    /**
     * Icon clicks report asset id 0, and listeners are notified only if the renderer accepts the
     * click.
     */
    override fun handleIconClick() = notifyAssetClick(assetId = 0)

    override fun handleMainImageClick() = notifyAssetClick(assetId = 1)

    /**
     * A null asset id stands for a click on the ad as a whole rather than on one asset.
     */
    override fun handleGeneralAdClick() = notifyAssetClick(assetId = null)

    override val video: View?
        get() {
            // Returning the cached container keeps repeated reads from creating a second renderer
            // and Compose view.
            videoContainer?.let { return it }
            // Only the video asset under key 3 is used. With no ad or no such asset, nothing is
            // built and null is returned, so a later read tries again.
            val video = nativeAd?.adData?.payload?.videoAssets?.get(3) ?: return null
            // The audio flag is read from audioService once, when the renderer is created.
            val videoAd = VastAdRendererFactory.create(
                video.vastAd,
                rendererContext,
                context,
                eventService,
                audioService.isAudioOn(),
                false,
                0,
                0,
                0,
                false,
                false,
            )
            // Kept in a field so releaseResources can destroy it later.
            this.videoAd = videoAd
            videoAd.prepare()

            // The container is registered with the lifecycle registry as soon as it exists, before
            // the Compose view is attached.
            val container = NativeVideoContainer(context).also { container ->
                viewLifecycleOwnerSingleton.register(container)
            }

            // Clicks inside the video composable are reported as asset id 3, the same key the
            // video asset was read from.
            val composeView = ComposeViewFactory.createComposeView(
                context,
                composableLambdaInstance(
                    326144304,
                    true,
                    NativeVideoContainerComposable(
                        { notifyAssetClick(assetId = 3) },
                        videoAd,
                        rendererDependencies
                    )
                )
            )
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            container.addView(composeView, lp)
            // The container keeps this reference so releaseResources can dispose the composition.
            container.composeView = composeView

            videoContainer = container
            return container
        }

    /**
     * Both listeners fire only when handleClick returns true. A null nativeAd or a false result
     * leaves them untouched.
     */
    private fun notifyAssetClick(assetId: Int?) {
        // The field is read once, so the null check and the call see the same renderer.
        val nativeAd = this.nativeAd
        if (nativeAd?.handleClick(assetId) == true) {
            interactionListener?.onGeneralClickHandled()
            adEventListener?.onAdClicked(adUnitId.createAdInfo())
        }
    }

    /**
     * Both listener callbacks fire here even when nativeAd is null, because the result of
     * recordImpression is not checked.
     */
    override fun handleImpression() {
        nativeAd?.recordImpression()
        interactionListener?.onImpressionHandled()
        adEventListener?.onAdShowSuccess(adUnitId.createAdInfo())
    }

    /**
     * Each asset getter maps the payload again on every read, passes an empty click callback and
     * keeps only the value. The result is null when there is no ad or no matching asset.
     */
    override val iconUri: String?
        get() = nativeAd?.adData?.payload?.let { payload ->
            AssetMapper.mapIconAsset(payload) { }?.value
        }

    override val title: String?
        get() = nativeAd?.adData?.payload?.let { payload ->
            AssetMapper.mapTitleAsset(payload) { }?.value
        }

    override val mainImageUri: String?
        get() = nativeAd?.adData?.payload?.let { payload ->
            MainImageAssetMapper.mapMainImageAsset(payload) { }?.value
        }

    override val callToActionText: String?
        get() = nativeAd?.adData?.payload?.let { payload ->
            AssetMapper.mapCallToActionAsset(payload) { }?.value
        }

    /**
     * Built by hand as a Text asset, where the other getters go through the mappers.
     */
    override val description: String?
        get() = nativeAd?.adData?.payload?.let { payload ->
            // The description comes from the data asset keyed 6.
            payload.dataAssets[6]?.let { asset ->
                NativeAssetData.Text(asset.value, AssetMapper.createClickHandler(asset) { })
            }?.value
        }

    override val sponsorText: String?
        get() = nativeAd?.adData?.payload?.let { payload ->
            AssetMapper.mapSponsorAsset(payload) { }?.value
        }

    override val rating: Float?
        get() = nativeAd?.adData?.payload?.let { payload ->
            AssetMapper.mapRatingAsset(payload) { }?.value
        }

    /**
     * Reflects the loader's state, not whether nativeAd is set.
     */
    override val isLoaded: Boolean
        get() = adLoader.isLoaded

    override fun load(
        bidResponseJson: String,
        listener: AdLoad.Listener?
    ) {
        // The timer starts at the load call, not at construction.
        AcmTimers.start(loadTimer)
        adLoader.load(bidResponseJson, listener)
    }

    override fun setCreateAdObjectStartTime(createAdObjectStartTime: Long) {
        loadTiming.createAdObjectStartTime = createAdObjectStartTime
    }

    /**
     * Tears the video down from the outside in: the Compose view is detached and its composition
     * disposed, then the renderer it wraps is destroyed.
     */
    private fun releaseResources() {
        videoContainer?.run {
            removeAllViews()
            composeView?.disposeComposition()
            composeView = null
        }
        videoContainer = null
        videoAd?.destroy()
        videoAd = null
        // Only a scope that was set is handed to m0.c. It is then cleared, so a second call skips
        // it.
        adScope?.let { m0.c(it, null) }
        adScope = null
        nativeAd = null
        adEventListener = null
        bid = null
        loadedAd = null
    }

    /**
     * The loader and its coroutineScope are kept, since both are vals. interactionListener is
     * cleared last, after the per-ad state.
     */
    override fun destroy() {
        coroutineScope.let { m0.c(it, null) }
        releaseResources()
        interactionListener = null
    }
}
