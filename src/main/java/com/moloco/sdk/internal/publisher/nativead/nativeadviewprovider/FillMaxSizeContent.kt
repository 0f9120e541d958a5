package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Renders composable content with a modifier that makes it
 * fill the maximum size of the parent container.
 *
 * @param content The composable content to be rendered.
 * It receives a [androidx.compose.ui.Modifier] as a parameter.
 */
internal class FillMaxSizeContent(private val content: @Composable (Modifier) -> Unit) {
    /**
     * The modifier is built here so every caller receives the same full-size modifier; content
     * must apply it to its root to fill the parent.
     */
    @Composable
    operator fun invoke() {
        content(Modifier.fillMaxSize())
    }
}
