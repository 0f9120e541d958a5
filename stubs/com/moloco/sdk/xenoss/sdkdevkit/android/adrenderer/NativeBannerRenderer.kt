package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices

/**
 * Stand-in for the Moloco SDK's native banner renderer: makes the view of a native ad from its
 * assets (null when a required asset is missing); the vendored view providers implement it.
 */
interface NativeBannerRenderer {
    fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: ButtonServices,
        assets: NativeAdPayload,
        onAssetIdClick: NativeAdCallbacks.OnAssetIdClick,
        onReady: NativeAdCallbacks.OnReady,
        isEndCardEnabled: Boolean,
        viewVisibilityTracker: AdRendererDependencies,
        endCardCallback: NativeAdCallbacks.OnEndCard,
        onError: NativeAdCallbacks.OnError,
    ): ComposeView?

    fun destroy()
}
