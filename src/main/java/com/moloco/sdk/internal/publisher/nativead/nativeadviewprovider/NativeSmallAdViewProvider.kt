/*
 * Renders the small native template from a payload, without running a video renderer of its own.
 * createNativeAdView pulls asset data through the shared payload getters. It returns null when a
 * required asset is missing. Otherwise it hosts NativeSmallKt.NativeSmall inside a ComposeView
 * built by createComposeView. The provider keeps no state between calls, which is why destroy has
 * nothing to release.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmallKt
import androidx.compose.runtime.currentComposer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBannerRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices

internal class NativeSmallAdViewProvider : NativeBannerRenderer {
    override fun destroy() {
    }

    override fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: ButtonServices,
        assets: NativeAdPayload,
        onAssetIdClick: NativeAdCallbacks.OnAssetIdClick,
        onAdEvent: NativeAdCallbacks.OnReady,
        withVideo: Boolean,
        viewVisibilityTracker: AdRendererDependencies,
        onClick: NativeAdCallbacks.OnEndCard,
        onLoadEvent: NativeAdCallbacks.OnError,
    ): ComposeView? {
        // Body, icon and advertiser data are required: if any of their entries is absent, the
        // method returns null and no view is made.
        val bodyAssetData =
            assets.getBodyAsset(onAssetIdClick) ?: return null
        val iconAssetData =
            assets.getIconAsset(onAssetIdClick) ?: return null
        val advertiserAssetData =
            assets.getAdvertiserAsset(onAssetIdClick) ?: return null
        // Headline and rating data may be null and are passed on as they are, so the template gets
        // null in those slots when the entries are absent.
        val titleAssetData =
            assets.getHeadlineAsset(onAssetIdClick)
        val ctaAssetData =
            assets.getRatingAsset(onAssetIdClick)

        // The end-card callback is forwarded as the template's click only when withVideo is true;
        // otherwise that slot gets null.
        val onClickAction: (() -> Unit)? = if (withVideo) onClick else null

        return createComposeView(context) {
            NativeSmallKt.NativeSmall(
                it,
                NativeAssetData(
                    bodyAssetData,
                    titleAssetData,
                    iconAssetData,
                    ctaAssetData,
                    advertiserAssetData,
                    onClickAction,
                    // Asset taps go through each asset's own layout: the whole ad has no tap of its own.
                    null,
                ),
                currentComposer,
                0,
            )
        }
    }

}
