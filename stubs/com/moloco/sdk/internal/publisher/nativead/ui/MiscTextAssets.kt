package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Stand-in for the Moloco SDK's small text assets of native ads: the "Ad" label, titles and sponsor texts. */
object MiscTextAssets {
    @Composable
    fun SponsorLabel(modifier: Modifier) {
        Text("Ad", modifier = modifier, color = Color.Gray, fontSize = 10.sp)
    }

    @Composable
    fun TitleMedium(modifier: Modifier?, text: String, onClick: (() -> Unit)?) = AssetText(modifier, text, onClick, 16.sp)

    @Composable
    fun SponsorTextMedium(modifier: Modifier?, text: String, onClick: (() -> Unit)?) = AssetText(modifier, text, onClick, 12.sp)
}

@Composable
fun TitleSmall(modifier: Modifier?, text: String, onClick: (() -> Unit)?) = AssetText(modifier, text, onClick, 14.sp)

@Composable
fun SponsorTextSmall(modifier: Modifier?, text: String, onClick: (() -> Unit)?) = AssetText(modifier, text, onClick, 10.sp)

@Composable
private fun AssetText(modifier: Modifier?, text: String, onClick: (() -> Unit)?, size: TextUnit) {
    Text(text, modifier = (modifier ?: Modifier).clickableIfNotNull(onClick), fontSize = size, maxLines = 1, overflow = TextOverflow.Ellipsis)
}
