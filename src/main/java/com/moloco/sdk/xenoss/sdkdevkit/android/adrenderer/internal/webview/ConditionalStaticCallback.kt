/*
 * Wraps a static render callback as a no-argument function that runs it only while the shared flow
 * holds true, checked at each call; when false the call does nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.StaticRenderCallback
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConditionalStaticCallback(
    private val enabledState: MutableStateFlow<Boolean>,
    private val staticCallback: StaticRenderCallback
) : Function0<Unit> {
    override fun invoke() {
        if (enabledState.value) {
            staticCallback()
        }
    }
}
