/*
 * Turns a NativeAdPayload into the asset data the native templates take. Each getter reads one
 * fixed entry from the payload's a, b or c and, if the entry is there, pairs the asset's d text
 * with a click action. An absent entry gives null, so each caller decides which assets it needs.
 * Each click action calls onAssetIdClick with the asset's b value.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.CallToActionStyle
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset

// Gives a click action only for assets whose `c` is set.
internal fun toAssetIdClickAction(
    asset: NativeAsset,
    onAssetIdClick: (Int) -> Unit,
): (() -> Unit)? {
    // The elvis return means an asset whose c is null gets no tap handler at all.
    asset.c ?: return null
    return {
        onAssetIdClick(asset.b)
    }
}

/** The same click action as the asset's layout, which the templates take. */
internal fun toAssetLayout(
    asset: NativeAsset,
    onAssetIdClick: (Int) -> Unit,
): NativeAdLayout? = toAssetIdClickAction(asset, onAssetIdClick)?.let { action ->
    object : NativeAdLayout {
        override fun invoke() = action()
    }
}

internal fun NativeAdPayload.getAdvertiserAsset(
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.StyledText? =
    a[8]?.let { asset ->
        NativeAssetData.StyledText(
            asset.d,
            object : CallToActionStyle {
                // Unlike the getters that go through toAssetLayout, this one always wraps the
                // callback, so the entry can be tapped even when its c is null.
                override fun invoke() = onAssetIdClick(asset.b)
            }
        )
    }

internal fun NativeAdPayload.getIconAsset(
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.TextViewData? =
    b[0]?.let { asset ->
        NativeAssetData.TextViewData(
            asset.d,
            toAssetLayout(asset, onAssetIdClick)
        )
    }

/**
 * The d text is parsed as a float, so "4.5" gives 4.5f. A value that does not parse, such as
 * "n/a", falls back to 0.0f rather than dropping the asset.
 */
internal fun NativeAdPayload.getRatingAsset(
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.RatingData? =
    a[7]?.let { asset ->
        NativeAssetData.RatingData(
            asset.d.toFloatOrNull() ?: 0.0f,
            toAssetLayout(asset, onAssetIdClick)
        )
    }

internal fun NativeAdPayload.getHeadlineAsset(
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.TitleData? =
    a[5]?.let { asset ->
        NativeAssetData.TitleData(
            asset.d,
            toAssetLayout(asset, onAssetIdClick)
        )
    }

internal fun NativeAdPayload.getBodyAsset(
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.TitleData? =
    c[4]?.let { asset ->
        NativeAssetData.TitleData(
            asset.d,
            toAssetLayout(asset, onAssetIdClick)
        )
    }
