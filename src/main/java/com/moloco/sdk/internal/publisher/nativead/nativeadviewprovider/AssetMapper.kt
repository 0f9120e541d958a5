package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAssetData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdPayload
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAsset.NativeTextAsset

internal fun mapTitleAsset(
    assets: NativeAdPayload,
    onAssetIdClick: (Int) -> Unit,
): NativeAssetData.TextAsset? {
    // The title is stored under asset id 1
    val title = assets.assets[1] as NativeTextAsset? ?: return null
    // A missing entry or a null value at that id yields null; a non-text asset there fails the
    // cast.
    return NativeAssetData.TextAsset(
        title.text,
        toAssetLayout(title, onAssetIdClick),
    )
}
