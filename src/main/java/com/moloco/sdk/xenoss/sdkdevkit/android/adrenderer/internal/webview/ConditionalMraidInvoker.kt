/*
 * Wraps an MRAID callback as a no-argument function that runs it only while the shared flow holds
 * true, reading the value at call time; when false the call does nothing.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidCallback
import kotlinx.coroutines.flow.MutableStateFlow

internal class ConditionalMraidInvoker(
    private val enabledState: MutableStateFlow<Boolean>,
    private val mraidCallback: MraidCallback
) : Function0<Unit> {
    override fun invoke() {
        if (enabledState.value) {
            mraidCallback()
        }
    }
}
