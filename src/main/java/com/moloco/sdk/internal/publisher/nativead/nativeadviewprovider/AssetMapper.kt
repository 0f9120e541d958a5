package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset.NativeTextAsset

internal fun mapTitleAsset(
    assets: NativeAdPayload,
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.TitleData? {
    // The title is stored under asset id 1
    val title = assets.assets[1] as NativeTextAsset? ?: return null
    // A missing entry or a null value at that id yields null; a non-text asset there fails the
    // cast.
    return NativeAssetData.TitleData(
        title.text,
        toAssetLayout(title, onAssetIdClick),
    )
}

/** The main image is the image asset under id 3, the main media's id (a video ad has its video there). */
internal fun mapImageAsset(
    assets: NativeAdPayload,
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.TextViewData? {
    val image = assets.b[3] ?: return null
    return NativeAssetData.TextViewData(image.d, toAssetLayout(image, onAssetIdClick))
}
