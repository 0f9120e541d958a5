/*
 * Passes an ad web view composable straight through to renderAdWebView, forwarding each argument
 * unchanged except the change flags, which get bit 0 set. webViewFactory builds the Android View
 * from a context, the web view, a layout id, a shared Boolean state flow, a button-state handler,
 * a close action, the config and a Dp value. boxContent supplies the Compose overlay drawn in a
 * BoxScope.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidBridge
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds no state and computes nothing itself, so any change to how the ad renders belongs in
 * renderAdWebView rather than here.
 */
@Composable
internal fun AdWebViewContentRenderer(
    hostActivity: Activity,
    vastAd: VastAdRenderer,
    webView: WebView,
    layoutId: Int,
    mraidBridge: MraidBridge,
    mraidCallback: MraidCallback,
    webViewFactory: (
        Context,
        WebView,
        Int,
        MutableStateFlow<Boolean>,
        (ButtonServices.ButtonModels.ButtonState) -> Unit,
        () -> Unit,
        AdWebViewConfig,
        Dp
    ) -> View,
    adConfig: AdWebViewConfig,
    boxContent: @Composable (
        BoxScope,
        Int,
        Boolean,
        Boolean,
        () -> Unit,
        (ButtonServices.ButtonModels.ButtonState) -> Unit
    ) -> Unit,
    contentLambda: @Composable () -> Unit,
    changedFlags: Int
) {
    // Because or only sets the bit, changedFlags 4 becomes 5 while 5 stays 5.
    renderAdWebView(
        hostActivity = hostActivity,
        vastAd = vastAd,
        webView = webView,
        layoutId = layoutId,
        mraidBridge = mraidBridge,
        mraidCallback = mraidCallback,
        webViewFactory = webViewFactory,
        adConfig = adConfig,
        boxContent = boxContent,
        contentLambda = contentLambda,
        // Bit 0 forces the restarted call to recompose.
        changedFlags = changedFlags or 1
    )
}
