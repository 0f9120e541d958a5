package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/** Stand-in for the Moloco SDK's native ad text: one styled, ellipsized text. */
@Composable
fun NativeAdText(text: String, maxLines: Int, fontWeight: FontWeight, fontSize: TextUnit) {
    Text(text, maxLines = maxLines, fontWeight = fontWeight, fontSize = fontSize, overflow = TextOverflow.Ellipsis)
}
