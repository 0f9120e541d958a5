/*
 * Bundles what a web ad view needs and draws it as a composable. Calling the instance runs
 * AdWebViewLayout inside MolocoTheme and passes each stored value through unchanged. The canClose
 * flow is held by reference, so any other holder of it can change it while the layout runs.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.MolocoTheme
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.ButtonModels.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds its arguments only to forward them and keeps no other state, so a new instance on each
 * composition loses nothing.
 */
internal class AdWebViewContent(
    private val webView: WebView,
    private val webViewId: Int,
    private val onButtonRendered: (ButtonState) -> Unit,
    private val onClose: () -> Unit,
    private val durationMs: Long,
    // Composable that yields the composable drawn inside the ad's box.
    private val content: @Composable () -> (@Composable (
        BoxScope,
        Int,
        Boolean,
        Boolean,
        () -> Unit,
        ((ButtonState) -> Unit),
    ) -> Unit),
    private val config: AdWebViewConfig?,
    private val padding: Dp,
    private val canClose: MutableStateFlow<Boolean>,
) {
    /**
     * The operator invoke lets callers write instance() inside a composition, and the suppression
     * covers the naming rule for this composable.
     */
    @Suppress("FunctionNaming")
    @Composable
    operator fun invoke() =
        MolocoTheme(darkTheme = false) {
            // darkTheme is fixed to false rather than read from the system setting.
            AdWebViewLayout(
                webView = webView,
                webViewId = webViewId,
                onButtonRendered = onButtonRendered,
                onClose = onClose,
                durationMs = durationMs,
                content = content,
                config = config,
                padding = padding,
                canClose = canClose
            )
        }
}
