package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImage
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImageContent

/**
 * Holds the already mapped assets so the composable only forwards them; image and icon may be
 * null, the rest are required.
 */
internal class MediumImageContent(
    private val titleAsset: NativeAssetData.TextAsset,
    private val bodyAsset: NativeAssetData.MediaAsset,
    private val imageAsset: NativeAssetData.MediaAsset?,
    private val ctaAsset: NativeAssetData.TextAsset,
    private val iconAsset: NativeAssetData.IconAsset?,
    private val ratingAsset: NativeAssetData.RatingAsset,
    private val clickCallback: (() -> Unit)?,
    private val userEventBuilder: (Int) -> Unit,
) {
    /**
     * Recomposition rebuilds NativeMediumImageContent from the same stored values, so repeated
     * calls render identical content.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        NativeMediumImage(
            modifier = modifier,
            content = NativeMediumImageContent(
                titleAsset = titleAsset,
                bodyAsset = bodyAsset,
                imageAsset = imageAsset,
                ctaAsset = ctaAsset,
                iconAsset = iconAsset,
                ratingAsset = ratingAsset,
                clickCallback = clickCallback,
                userEventBuilder = userEventBuilder,
            ),
        )
    }
}
