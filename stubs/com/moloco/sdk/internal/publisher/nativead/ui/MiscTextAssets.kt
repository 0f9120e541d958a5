package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Stand-in for the Moloco SDK's small text assets of native ads: the "Ad" label. */
object MiscTextAssets {
    @Composable
    fun SponsorLabel(modifier: Modifier) {
        Text("Ad", modifier = modifier, color = Color.Gray, fontSize = 10.sp)
    }
}
