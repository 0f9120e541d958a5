package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Stand-in for the Moloco SDK's native ad icon: a grey square of the icon's size (no image is
 * fetched here) described by the icon's URI, clickable when the icon has an action.
 */
object IconImage {
    @Composable
    fun IconImageMedium(modifier: Modifier?, uri: String, onClick: (() -> Unit)?) = Icon(modifier, uri, onClick, 40.dp)
}

@Composable
fun IconImageSmall(modifier: Modifier?, uri: String, onClick: (() -> Unit)?) = Icon(modifier, uri, onClick, 18.dp)

@Composable
private fun Icon(modifier: Modifier?, uri: String, onClick: (() -> Unit)?, size: Dp) {
    Box(
        (modifier ?: Modifier).size(size).background(Color.LightGray).semantics { contentDescription = uri }
            .clickableIfNotNull(onClick)
    )
}
