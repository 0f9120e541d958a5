/*
 * Draws the medium video template. Each invoke builds the video media content from the renderer
 * and the layout of the video asset, maps the icon from the stored payload, and hands both to
 * NativeMediumVideo together with the body, rating and ctaAsset. Unlike the image variant, the
 * icon is mapped inside invoke, so it is recomputed on every composition rather than fixed when
 * the content is built.
 */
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

internal class MediumVideoContent(
    private val adData: VastAdRenderer,
    private val onLoadState: NativeVideoAsset,
    private val onEvent: NativeAdCallbacks.OnAssetIdClick,
    private val bodyAsset: NativeAssetData.TitleData,
    private val assets: NativeAdPayload,
    private val ctaAsset: NativeAssetData.StyledText,
    private val ratingAsset: NativeAssetData.RatingData?,
    private val isEnabled: Boolean,
    private val endCardCallback: NativeAdCallbacks.OnEndCard,
    private val viewVisibilityTracker: AdRendererDependencies,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        // Taps on the video go through the layout built from onLoadState and onEvent, which is the
        // same handler the icon uses.
        val mediaContent = NativeVideoContent.VastAdWithView(
            adData,
            toAssetLayout(onLoadState, onEvent),
        )
        val imageAsset = mapImageAsset(assets, onEvent)
        // Returns null when the payload has no icon, and the call below handles that case.
        val iconAsset = assets.getIconAsset(onEvent)
        // With isEnabled false, the template gets null and no end-card callback is wired. With
        // isEnabled true, endCardCallback is passed unchanged.
        val callback = if (isEnabled) endCardCallback else null

        NativeMediumVideo(
            modifier = modifier,
            // The video stands where the image template has its image (so the image asset is not
            // drawn); a missing icon is drawn empty. Asset taps go through each asset's layout.
            videoContent = NativeVideoContent(
                mediaContent,
                bodyAsset,
                null,
                iconAsset ?: NativeAssetData.TextViewData("", null),
                ratingAsset,
                ctaAsset,
                callback,
                null,
            ),
            viewVisibilityTracker = viewVisibilityTracker,
        )
    }
}
