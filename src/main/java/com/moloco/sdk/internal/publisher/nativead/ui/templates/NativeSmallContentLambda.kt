/*
 * Lays out the small native template as a row, with the icon image on the left. Next to it is a
 * column holding the title above a row, which has the optional subtitle and rating on the left and
 * the call-to-action on the right. The class holds the asset data and exposes the layout as an
 * operator invoke on ColumnScope, so a caller inside a Column can run it like a lambda with one
 * boolean. That boolean only changes the outer row's top inset. Horizontal insets come from the
 * package-level padding, and inner gaps come from smallSpacing.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.IconImageSmall
import com.moloco.sdk.internal.publisher.nativead.ui.NativeIcon
import com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextSmall
import com.moloco.sdk.internal.publisher.nativead.ui.TitleSmall
import com.moloco.sdk.internal.publisher.nativead.ui.ctaSmall

/** The small template's insets: its vertical padding and the gap after the icon and before the CTA. */
private val smallVerticalPadding = Dp(NativeSmallKt.Padding)
private val smallSpacing = Dp(NativeSmallKt.Padding)

internal class NativeSmallContentLambda(val content: NativeAssetData) {
    @Composable
    operator fun ColumnScope.invoke(ctaClickability: Boolean) {
        // Side insets use the package-wide padding, so start and end are each 19.dp, matching the
        // medium template.
        Row(
            modifier = Modifier
                .padding(
                    start = padding,
                    // No top padding when the flag from the container is set
                    top = if (ctaClickability) {
                        // With ctaClickability true the row sits flush at the top; otherwise it
                        // gets the same smallVerticalPadding as the bottom.
                        0.dp
                    } else {
                        smallVerticalPadding
                    },
                    end = padding,
                    bottom = smallVerticalPadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconImageSmall(
                null,
                content.body.text,
                content.body.view,
            )
            Column(
                modifier = Modifier
                    .padding(
                        start = smallSpacing
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TitleSmall(
                    null,
                    content.title.text,
                    content.title.view
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) makes this column fill the width left after the CTA is measured,
                    // which pushes the CTA to the row's end.
                    Column(
                        modifier = Modifier.weight(weight = 1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Subtitle and rating are each optional; if both are null the column stays
                        // empty but still takes the leftover width.
                        content.subtitle?.let { text ->
                            SponsorTextSmall(
                                null,
                                text.text,
                                text.view,
                            )
                        }
                        // toInt truncates the rating, so 4.7 is drawn as 4.
                        content.ratingData?.let { icon ->
                            NativeIcon.RatingSmall(
                                null,
                                icon.rating.toInt(),
                                icon.ratingView,
                                currentComposer,
                                0,
                            )
                        }
                    }
                    // The start gap keeps the CTA smallSpacing away from the subtitle column.
                    ctaSmall(
                        Modifier.padding(start = smallSpacing),
                        content.callToAction.text,
                        content.callToAction.style
                    )
                }
            }
        }
    }
}
