/*
 * Holds the assets the provider has already mapped for the medium image template. When invoked
 * with a modifier, it draws them by passing all of them to NativeMediumImage in one
 * NativeMediumImageData.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImageData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImageKt

/**
 * The provider creates one instance per view, and the view's content lambda captures it. Each
 * recomposition therefore draws the same fixed set of assets.
 */
internal class MediumImageContent(
    private val titleAsset: NativeAssetData.TitleData,
    private val bodyAsset: NativeAssetData.TitleData,
    private val imageAsset: NativeAssetData.TextViewData?,
    private val ctaAsset: NativeAssetData.StyledText,
    private val iconAsset: NativeAssetData.TextViewData?,
    private val ratingAsset: NativeAssetData.RatingData,
    private val clickCallback: (() -> Unit)?,
    private val userEventBuilder: (Int) -> Unit,
) {
    /**
     * NativeMediumImage receives currentComposer explicitly, so the template draws within the
     * composition that invoked this content.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // A missing image or icon is drawn empty. The body is the line under the title.
        NativeMediumImageKt.NativeMediumImage(
            modifier,
            NativeMediumImageData(
                imageAsset ?: NativeAssetData.TextViewData("", null),
                titleAsset,
                bodyAsset,
                iconAsset ?: NativeAssetData.TextViewData("", null),
                ratingAsset,
                ctaAsset,
                clickCallback,
                null,
            ),
            currentComposer,
            0,
        )
    }
}
