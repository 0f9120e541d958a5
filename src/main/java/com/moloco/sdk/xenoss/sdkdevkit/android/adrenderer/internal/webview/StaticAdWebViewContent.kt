/*
 * Composable entry for static ad web views that forwards each argument to renderStaticAdWebView
 * unchanged, except the change flags, which get bit 0 set. viewFactory has the same shape as the
 * factory used for the ad web view path.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererStub
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds no state of its own; the rendering work, and any change to it, lives in
 * renderStaticAdWebView.
 */
@Composable
internal fun StaticAdWebViewContent(
    hostActivity: Activity,
    webView: WebView,
    viewId: Int,
    renderer: StaticRenderer,
    callback: StaticRenderCallback,
    viewFactory: (Context, WebView, Int, MutableStateFlow<Boolean>, (ButtonServices.ButtonModels.ButtonState) -> Unit, () -> Unit, AdWebViewConfig, Dp) -> View,
    adConfig: AdRendererStub,
    changedFlags: Int
) {
    // For example, changedFlags 6 becomes 7, while an odd value such as 7 passes through
    // unchanged.
    renderStaticAdWebView(
        hostActivity = hostActivity,
        webView = webView,
        viewId = viewId,
        renderer = renderer,
        callback = callback,
        viewFactory = viewFactory,
        adConfig = adConfig,
        // Bit 0 forces the restarted call to recompose.
        changedFlags = changedFlags or 1
    )
}
