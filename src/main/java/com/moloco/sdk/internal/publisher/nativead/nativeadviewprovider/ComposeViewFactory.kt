/*
 * Builds a ComposeView that shows the caller's composable inside MaterialTheme. The content gets
 * its modifier from FillMaxSizeContent, so it fills the view.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

internal fun createComposeView(
    context: Context,
    content: @Composable (Modifier) -> Unit,
): ComposeView {
    return (ComposeView(context)).apply {
        setContent {
            MaterialTheme {
                // The wrapper is created and invoked within one composition, so content always
                // receives Modifier.fillMaxSize().
                FillMaxSizeContent(content)()
            }
        }
    }
}
