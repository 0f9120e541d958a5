/*
 * Links Compose state to a coroutine StateFlow for an ad web view overlay, then hands off to
 * renderAdWebViewContent. A remembered mutable state seeded from targetState is what the content
 * can change. A launched effect copies every new value back into targetState, so code outside
 * Compose that reads the flow sees the current enabled state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
internal fun AdWebViewRendererContent(
    webView: WebView,
    viewId: Int,
    onEvent: (ButtonServices.ButtonModels.ButtonState) -> Unit,
    onClose: () -> Unit,
    delayMillis: Long,
    contentProvider: @Composable () -> (@Composable BoxScope.(
        Int,
        Boolean,
        Boolean,
        () -> Unit,
        (ButtonServices.ButtonModels.ButtonState) -> Unit
    ) -> Unit),
    adConfig: AdWebViewConfig,
    scaleFactor: Float,
    targetState: MutableStateFlow<Boolean>
) {
    // Seeded once from the flow's current value, so the sync runs one way: later writes made to
    // targetState elsewhere are not copied back into this state.
    val buttonEnabled = remember { mutableStateOf(targetState.value) }
    // Keyed on Unit, so the collector starts once when the composable enters and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        snapshotFlow { buttonEnabled.value }.collect { targetState.value = it }
    }
    // contentProvider is itself composable, so it has to be called here during composition rather
    // than inside the effect.
    val contentLambda = contentProvider()
    renderAdWebViewContent(
        webView = webView,
        viewId = viewId,
        buttonEnabled = buttonEnabled,
        onEvent = onEvent,
        onClose = onClose,
        unused = null,
        delayMillis = delayMillis,
        contentLambda = contentLambda,
        adConfig = adConfig,
        scaleFactor = scaleFactor
    )
}
