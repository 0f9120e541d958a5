/*
 * Builds the medium image native ad view. createNativeAdView maps each asset from the payload and
 * returns null as soon as a required one is missing. Otherwise it wraps the mapped assets in
 * MediumImageContent and returns a ComposeView that draws them. The results of mapTitleAsset,
 * getBodyAsset, getAdvertiserAsset and getRatingAsset are required. The image and icon may be
 * absent, and MediumImageContent then draws them empty.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBannerRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices

internal class NativeMediumImageAdViewProvider() : NativeBannerRenderer {
    override fun destroy() {
    }

    override fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: ButtonServices,
        assets: NativeAdPayload,
        onAssetIdClick: NativeAdCallbacks.OnAssetIdClick,
        onReady: NativeAdCallbacks.OnReady,
        isEndCardEnabled: Boolean,
        viewVisibilityTracker: AdRendererDependencies,
        endCardCallback: NativeAdCallbacks.OnEndCard,
        onError: NativeAdCallbacks.OnError,
    ): ComposeView? {
        // These checks run before any view is built, and the first missing asset stops the rest.
        // For example, a payload without a rating returns null and no ComposeView is created.
        val titleAsset = mapTitleAsset(assets, onAssetIdClick) ?: return null
        val bodyAsset = assets.getBodyAsset(onAssetIdClick) ?: return null
        val ctaAsset = assets.getAdvertiserAsset(onAssetIdClick) ?: return null
        val ratingAsset = assets.getRatingAsset(onAssetIdClick) ?: return null
        val imageAsset = mapImageAsset(assets, onAssetIdClick)
        val iconAsset = assets.getIconAsset(onAssetIdClick)
        // Null when isEndCardEnabled is false, so the template receives no end-card callback.
        val clickCallback = if (isEndCardEnabled) endCardCallback else null

        val contentProvider = MediumImageContent(
            titleAsset = titleAsset,
            bodyAsset = bodyAsset,
            imageAsset = imageAsset,
            ctaAsset = ctaAsset,
            iconAsset = iconAsset,
            ratingAsset = ratingAsset,
            clickCallback = clickCallback,
            userEventBuilder = { assetId -> onAssetIdClick(assetId) },
        )
        return createComposeView(context) { modifier ->
            contentProvider(modifier)
        }
    }
}
