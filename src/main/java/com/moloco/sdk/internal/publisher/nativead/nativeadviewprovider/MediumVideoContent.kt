package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideo
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeVideoContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset.NativeVideoAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer

/**
 * Unlike the image provider, image and icon are mapped during composition from the raw payload, so
 * they may be absent.
 */
internal class MediumVideoContent(
    private val adData: VastAdRenderer,
    private val onLoadState: NativeVideoAsset,
    private val onEvent: NativeAdCallbacks.OnAssetIdClick,
    private val bodyAsset: NativeAssetData.MediaAsset,
    private val assets: NativeAdPayload,
    private val ctaAsset: NativeAssetData.TextAsset,
    private val ratingAsset: NativeAssetData.RatingAsset,
    private val isEnabled: Boolean,
    private val endCardCallback: NativeAdCallbacks.OnEndCard,
    private val viewVisibilityTracker: AdRendererDependencies,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        // The video's layout and click handling come from the native video asset, with clicks
        // forwarded by asset id.
        val mediaContent = NativeVideoContent.VideoAsset(
            vastAdRenderer = adData,
            assetLayout = toAssetLayout(onLoadState, onEvent),
        )
        // Mapping runs on every recomposition; a missing image or icon yields null and the
        // template renders without it.
        val imageAsset = mapImageAsset(assets, onEvent)
        val iconAsset = mapIconAsset(assets, onEvent)
        // The end card callback is passed only when enabled; otherwise the template gets null.
        val callback = if (isEnabled) endCardCallback else null

        NativeMediumVideo(
            modifier = modifier,
            content = NativeVideoContent(
                videoAsset = mediaContent,
                bodyAsset = bodyAsset,
                imageAsset = imageAsset,
                ctaAsset = ctaAsset,
                iconAsset = iconAsset,
                ratingAsset = ratingAsset,
                endCardCallback = callback,
                userEventBuilder = { assetId -> onEvent(assetId) },
            ),
            viewVisibilityTracker = viewVisibilityTracker,
        )
    }
}
