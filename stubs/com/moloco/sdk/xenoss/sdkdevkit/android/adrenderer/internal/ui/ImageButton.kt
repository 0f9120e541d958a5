package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** Stand-in for the Moloco SDK's player control button: a tinted icon that runs [onClick]. */
@Composable
fun ImageButton(painter: Painter, onClick: () -> Unit, contentDescription: String, tint: Color) {
    IconButton(onClick = onClick) {
        Icon(painter, contentDescription, tint = tint)
    }
}
