package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererStub
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidBridge
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.ButtonModels.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow

/*
 * Stand-ins for the Moloco SDK's web view ad renderers (MRAID, static HTML): each shows the ad's
 * WebView through the view factory it is given (or directly, with the overlay content on top).
 * changedFlags are the restart flags the vendored callers pass; unused here.
 */

internal typealias AdViewFactory =
    (Context, WebView, Int, MutableStateFlow<Boolean>, (ButtonState) -> Unit, () -> Unit, AdWebViewConfig, Dp) -> View

/** Inset of a static ad's view, in dp. */
internal const val rendererScale = 0f

@Composable
internal fun renderAdWebView(
    hostActivity: Activity,
    vastAd: VastAdRenderer,
    webView: WebView,
    layoutId: Int,
    mraidBridge: MraidBridge,
    mraidCallback: MraidCallback,
    webViewFactory: AdViewFactory,
    adConfig: AdWebViewConfig,
    boxContent: @Composable (BoxScope, Int, Boolean, Boolean, () -> Unit, (ButtonState) -> Unit) -> Unit,
    contentLambda: @Composable () -> Unit,
    changedFlags: Int,
) {
    AndroidView(
        factory = { webViewFactory(it, webView, layoutId, MutableStateFlow(true), {}, mraidCallback, adConfig, Dp(0f)) },
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
internal fun renderAdWebViewContent(
    webView: WebView,
    viewId: Int,
    buttonEnabled: MutableState<Boolean>,
    onEvent: (ButtonState) -> Unit,
    onClose: () -> Unit,
    unused: Any?,
    delayMillis: Long,
    contentLambda: @Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (ButtonState) -> Unit) -> Unit,
    adConfig: AdWebViewConfig,
    scaleFactor: Float,
) {
    Box(Modifier.fillMaxSize()) {
        AndroidView(factory = { webView.apply { id = viewId } }, modifier = Modifier.fillMaxSize())
        contentLambda(viewId, buttonEnabled.value, delayMillis > 0, onClose, onEvent)
    }
}

@Composable
internal fun renderStaticAdWebView(
    hostActivity: Activity,
    webView: WebView,
    viewId: Int,
    renderer: StaticRenderer,
    callback: StaticRenderCallback,
    viewFactory: AdViewFactory,
    adConfig: AdRendererStub,
    changedFlags: Int,
) {
    AndroidView(
        factory = { viewFactory(it, webView, viewId, MutableStateFlow(true), renderer, callback, adConfig, Dp(rendererScale)) },
        modifier = Modifier.fillMaxSize(),
    )
}
