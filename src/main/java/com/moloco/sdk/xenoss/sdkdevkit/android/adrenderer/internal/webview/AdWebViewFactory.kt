/*
 * Builds the Android view that hosts a web ad's Compose UI. The factory is fixed to a duration and
 * a content composable when it is made. Each call supplies the per-ad values, creates a
 * ComposeView and gives it a resource id. It then sets the view's content to an AdWebViewContent
 * built from both sets of values and invoked at once.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import com.lorrafen.hidden.spots.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices.ButtonModels.ButtonState
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Typed as a function of eight arguments so callers can hold it as a plain lambda, and the
 * argument order matches invoke's parameters.
 */
internal class AdWebViewFactory(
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
) : (Context, WebView, Int, MutableStateFlow<Boolean>, (ButtonState) -> Unit, () -> Unit, AdWebViewConfig?, Dp) -> ComposeView {
    @Suppress("LongParameterList")
    override operator fun invoke(
        context: Context,
        webView: WebView,
        webViewId: Int,
        canClose: MutableStateFlow<Boolean>,
        onButtonRendered: (ButtonState) -> Unit,
        onClose: () -> Unit,
        config: AdWebViewConfig?,
        padding: Dp,
    ): ComposeView =
        ComposeView(context = context).apply {
            // Every view this factory makes gets the same id, so two of them in one hierarchy
            // would share it.
            id = R.id.moloco_fullscreen_ad_view_id
            // The lambda runs when the view composes, not during this call, so it only captures
            // the arguments here.
            setContent {
                // Constructed and invoked at once, because the trailing () calls its composable
                // invoke operator.
                AdWebViewContent(
                    webView = webView,
                    webViewId = webViewId,
                    onButtonRendered = onButtonRendered,
                    onClose = onClose,
                    durationMs = durationMs,
                    content = content,
                    config = config,
                    padding = padding,
                    canClose = canClose
                )()
            }
        }
}
