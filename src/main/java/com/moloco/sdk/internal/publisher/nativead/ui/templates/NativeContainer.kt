/*
 * Wraps a native ad template in a white column that shows an optional header row followed by the
 * caller's content. The header appears when bordered is true or a privacy action is given:
 * bordered adds the sponsor label, and the action adds the privacy icon. The content lambda is
 * told whether the header was drawn, so a template can adjust its own top spacing.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.consent.viewmodel.ConsentLambda
import com.moloco.sdk.internal.publisher.nativead.ui.MiscTextAssets
import com.moloco.sdk.internal.publisher.nativead.ui.PrivacyIcon
import com.moloco.sdk.internal.publisher.nativead.ui.clickableIfNotNull

private val backgroundColor = Color.White

@Composable
fun NativeContainer(
    modifier: Modifier?,
    bordered: Boolean,
    action: (() -> Unit)?,
    style: ConsentLambda?,
    content: @Composable ColumnScope.(Boolean) -> Unit
) {
    // The modifier must be non-null because it is dereferenced with !!. Setting the width to
    // IntrinsicSize.Max sizes the column to its widest child's maximum intrinsic width.
    Column(
        modifier = modifier!!.background(color = backgroundColor)
            .clickableIfNotNull(style)
            .width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // The header row holds the sponsor label and the privacy icon, when either is present.
        val showHeader = bordered || action != null
        if (showHeader) {
            Row(
                Modifier.height(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (bordered) {
                    MiscTextAssets.SponsorLabel(
                        modifier = Modifier.padding(start = 1.dp, top = 1.dp)
                    )
                }
                if (action != null) {
                    // The weighted spacer takes the row's leftover width, so the privacy icon is
                    // placed after it at the end of the row, with or without the sponsor label.
                    Spacer(Modifier.weight(1f))
                    PrivacyIcon.Privacy(null, action)
                }
            }
        }
        content(showHeader)
    }
}
