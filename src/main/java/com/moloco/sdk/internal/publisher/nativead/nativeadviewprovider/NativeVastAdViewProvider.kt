/*
 * Renders a native ad whose video is played by a VAST renderer, shown alongside the body, icon and
 * advertiser data. createNativeAdView first checks the required assets and tears down any earlier
 * renderer. It then creates a new VastAdRenderer tied to a fresh main-thread coroutine scope. The
 * renderer's states are forwarded to the load and ready callbacks before the renderer is started.
 * Finally MediumVideoContent is hosted in a ComposeView. The vastAd and scope fields are shared by
 * createNativeAdView and destroy, and destroy releases both.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBannerRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NativeVastAdViewProvider(
    private val adContext: AdRendererContext,
) : NativeBannerRenderer {

    /**
     * Holds the renderer from the latest successful createNativeAdView call; it is null before the
     * first call and after destroy.
     */
    private var vastAd: VastAdRenderer? = null
    private var scope: CoroutineScope? = null

    /**
     * Each field is set to null after release, so calling destroy again does nothing more.
     */
    override fun destroy() {
        vastAd?.destroy()
        vastAd = null
        scope?.cancel()
        scope = null
    }

    override fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: ButtonServices,
        assets: NativeAdPayload,
        onAssetIdClick: NativeAdCallbacks.OnAssetIdClick,
        onAdEvent: NativeAdCallbacks.OnReady,
        isMuteOnStart: Boolean,
        viewVisibilityTracker: AdRendererDependencies,
        onClick: NativeAdCallbacks.OnEndCard,
        onLoadEvent: NativeAdCallbacks.OnError,
    ): ComposeView? {
        val bodyAssetData =
            assets.getBodyAsset(onAssetIdClick) ?: return null
        val iconAssetData =
            assets.getIconAsset(onAssetIdClick) ?: return null
        val advertiserAssetData =
            assets.getAdvertiserAsset(onAssetIdClick) ?: return null
        // Entry 3 of the payload's d is also required; its d text is what createRenderer receives.
        val videoAsset =
            assets.d[3] ?: return null

        // Cleanup runs only after all required assets are found, so a call that returns null early
        // leaves the previous renderer and scope running.
        this.destroy()

        val vastAdScope = MainScope()
        scope = vastAdScope

        val vastAd = VastAdRendererFactory.createRenderer(
            videoAsset.d,
            adContext,
            context,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false,
        )
        this.vastAd = vastAd

        // The collection runs in vastAdScope, so the cancel in destroy stops these callbacks. It
        // is launched before start() is called.
        vastAd.renderState.onEach(MediumVideoLoadStateCollector(onLoadEvent, onAdEvent)::collect)
            .launchIn(vastAdScope)
        vastAd.start()

        // Rating data is read inside the content lambda rather than checked up front, so a missing
        // rating never stops the view from being created.
        return createComposeView(context) {
            MediumVideoContent(
                adData = vastAd,
                onLoadState = videoAsset,
                onEvent = onAssetIdClick,
                bodyAsset = bodyAssetData,
                assets = assets,
                ctaAsset = advertiserAssetData,
                ratingAsset = assets.getRatingAsset(onAssetIdClick),
                isEnabled = isMuteOnStart,
                endCardCallback = onClick,
                viewVisibilityTracker = viewVisibilityTracker,
            )(it)
        }
    }
}
