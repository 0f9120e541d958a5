package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.CtaButton
import com.moloco.sdk.internal.publisher.nativead.ui.IconImage
import com.moloco.sdk.internal.publisher.nativead.ui.MiscTextAssets
import com.moloco.sdk.internal.publisher.nativead.ui.NativeIcon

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
        data.icon.let { (icon, action) ->
            IconImage.IconImageMedium(null, icon, action)
        }
        Column(
            modifier = Modifier.padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            data.title.let { (title, action) -> MiscTextAssets.TitleMedium(null, title, action) }
            // The sponsor text is optional and is left out when it is null.
            data.sponsorText?.let { (sponsorText, action) -> MiscTextAssets.SponsorTextMedium(null, sponsorText, action) }
            // The rating is truncated by toInt, so 4.9 is shown as 4. It is skipped when it is
            // null.
            data.rating?.let { (rating, action) -> NativeIcon.Rating(null, rating.toInt(), action) }
        }
    }

    // The caller's slot goes between the header row and the CTA, so the CTA always comes last.
    content()

    data.cta.let { (cta, action) ->
        CtaButton.ctaMedium(null, cta, action)
    }
}
