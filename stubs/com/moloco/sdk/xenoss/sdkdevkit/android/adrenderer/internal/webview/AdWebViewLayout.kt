package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.ButtonModels.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Stand-in for the Moloco SDK's web view ad layout: the ad's [WebView] filling the box (padded by
 * [padding]), with the ad's overlay [content] on top, told the web view id, whether the ad can be
 * closed yet ([canClose]), whether it has a duration, and the close and button callbacks.
 */
@Composable
internal fun AdWebViewLayout(
    webView: WebView,
    webViewId: Int,
    onButtonRendered: (ButtonState) -> Unit,
    onClose: () -> Unit,
    durationMs: Long,
    content: @Composable () -> (@Composable (BoxScope, Int, Boolean, Boolean, () -> Unit, (ButtonState) -> Unit) -> Unit),
    config: AdWebViewConfig?,
    padding: Dp,
    canClose: MutableStateFlow<Boolean>,
) {
    val closable by canClose.collectAsState()
    val overlay = content()
    Box(Modifier.fillMaxSize().padding(padding)) {
        AndroidView(factory = { webView.apply { id = webViewId } }, modifier = Modifier.fillMaxSize())
        overlay(this, webViewId, closable, durationMs > 0, onClose, onButtonRendered)
    }
}
