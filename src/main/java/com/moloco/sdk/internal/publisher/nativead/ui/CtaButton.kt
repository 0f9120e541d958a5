/*
 * Builds the call-to-action button for native ads in two sizes, both routed through ctaButton.
 * ctaButton applies the accent background, white text, horizontal padding and a single-line
 * semi-bold label. The medium form spans the width with square corners and the larger text, and
 * the small form has a fixed size, rounded corners and the smaller text.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.moloco.sdk.internal.accentColor

internal val largeTextSize = 12.sp
internal val smallTextSize = 10.sp

internal val shape = RectangleShape
internal val roundedShape = RoundedCornerShape(3.dp)

/**
 * Only horizontal padding is set, so the label's vertical room comes from the height each caller
 * sets.
 */
private val buttonPadding = PaddingValues(horizontal = 10.dp)

@Composable
internal fun ctaButton(modifier: Modifier, shape: Shape, fontSize: TextUnit, text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.textButtonColors(backgroundColor = accentColor, contentColor = Color.White),
        contentPadding = buttonPadding,
        content = {
            NativeAdText(
                text = text,
                maxLines = 1,
                fontWeight = FontWeight.W600,
                fontSize = fontSize
            )
        },
    )
}

@Composable
internal fun ctaMedium(modifier: Modifier, text: String, onClick: () -> Unit) {
    // The passed modifier is not used; the medium CTA always fills the available width.
    val modifier = Modifier
        .fillMaxWidth()
        .height(33.dp)
    ctaButton(modifier, shape, largeTextSize, text, onClick)
}

@Composable
internal fun ctaSmall(modifier: Modifier, text: String, onClick: () -> Unit) {
    // The 94 by 30 dp size is chained after the caller's modifier, so the caller's alignment or
    // padding still applies.
    val modifier = modifier
        .size(width = 94.dp, height = 30.dp)
    ctaButton(modifier, roundedShape, smallTextSize, text, onClick)
}
