/*
 * Supplies the default composable that produces the ad overlay lambda by calling createAdOverlay
 * during composition.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.createAdOverlay

internal val DefaultComposableLambdaProvider: @Composable () -> ComposableLambda = {
    createAdOverlay()
}
