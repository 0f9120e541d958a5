/*
 * Captures all that is needed to build the ad's host View except the Context, which arrives when
 * invoke is called. Each call wraps the static render callback in a ConditionalStaticCallback tied
 * to visibleState and passes it as the close action. As a result, closing reaches the callback
 * only while that flow is true.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.unit.Dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererStub
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import kotlinx.coroutines.flow.MutableStateFlow

internal class WebViewFactory(
    private val viewFactory: (Context, WebView, Int, MutableStateFlow<Boolean>, (ButtonServices.ButtonModels.ButtonState) -> Unit, () -> Unit, AdWebViewConfig, Dp) -> View,
    private val webView: WebView,
    private val viewId: Int,
    private val visibleState: MutableStateFlow<Boolean>,
    private val renderer: StaticRenderer,
    private val adConfig: AdRendererStub,
    private val staticCallback: StaticRenderCallback
) : Function1<Context, View> {
    override fun invoke(ctx: Context): View {
        // Each call builds a new wrapper. It reads visibleState when close fires, not when the
        // view is built, so later changes to the flow still take effect.
        val onClose = ConditionalStaticCallback(visibleState, staticCallback)
        // No argument is named, so they must follow the exact order of the factory's declared
        // parameter types.
        return viewFactory(
            ctx,
            webView,
            viewId,
            visibleState,
            renderer,
            onClose,
            adConfig,
            Dp(rendererScale)
        )
    }
}
