/*
 * Draws the headline asset of a medium image template as the main image, filling the width and the
 * column's leftover height.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.clickableIfNotNull
import j.ImageFunctions

@Composable
internal fun ColumnScope.NativeMediumImageContent(
    data: NativeMediumImageData
) {
    val (img, action) = data.headline.let { it.text to it.view }

    // weight(1f) gives the image the column's remaining height, and ContentScale.Fit scales it to
    // fit without cropping. The headline's view is passed to clickableIfNotNull.
    ImageFunctions.AssetImage(
        asset = img,
        contentDescription = "main image",
        modifier = Modifier.padding(horizontal = padding, vertical = 11.dp).weight(1f).fillMaxWidth()
            .clickableIfNotNull(action),
        contentScale = ContentScale.Fit
    )
}
