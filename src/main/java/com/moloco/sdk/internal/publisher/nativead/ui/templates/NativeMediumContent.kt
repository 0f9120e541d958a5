/*
 * Lays out the body of a medium native ad inside a column. First comes a row with the icon beside
 * a stack of the title, an optional subtitle and an optional rating. The caller's content follows,
 * and the call-to-action button comes last. Each asset's text and view are passed together to its
 * drawing function.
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
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.IconImage
import com.moloco.sdk.internal.publisher.nativead.ui.MiscTextAssets
import com.moloco.sdk.internal.publisher.nativead.ui.NativeIcon
import com.moloco.sdk.internal.publisher.nativead.ui.ctaMedium

@Composable
internal fun ColumnScope.NativeMediumContent(
    compact: Boolean,
    data: NativeAssetData,
    content: @Composable ColumnScope.() -> Unit
) {
    Row(
        modifier = Modifier.padding(
            start = padding,
            top = if (compact) 0.dp else 16.dp,
            end = padding
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        data.body.let { icon ->
            IconImage.IconImageMedium(null, icon.text, icon.view)
        }
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            data.title.let { title -> MiscTextAssets.TitleMedium(null, title.text, title.view) }
            data.subtitle?.let { sponsorText -> MiscTextAssets.SponsorTextMedium(null, sponsorText.text, sponsorText.view) }
            // The subtitle and rating are drawn only when they are non-null. The rating is
            // converted with toInt(), so a floating value such as 4.7 becomes 4.
            data.ratingData?.let { rating -> NativeIcon.RatingMedium(null, rating.rating.toInt(), rating.ratingView, currentComposer, 0) }
        }
    }

    // The caller's content sits between the info row and the call to action.
    content()

    data.callToAction.let { cta ->
        ctaMedium(Modifier, cta.text, cta.style)
    }
}
