package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

/** Stand-in for the Moloco SDK's privacy (AdChoices) icon of native ads: an "i" that runs the action. */
object PrivacyIcon {
    @Composable
    fun Privacy(modifier: Modifier?, action: () -> Unit) {
        Text("i", modifier = (modifier ?: Modifier).clickable(onClick = action), fontSize = 12.sp)
    }
}
