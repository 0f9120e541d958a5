package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.NativeAdError

/** Stand-in for the Moloco SDK's native ad view callbacks. */
interface NativeAdCallbacks {
    /** An asset was tapped: its asset id. */
    interface OnAssetIdClick : (Int) -> Unit

    /** The view is (or is no longer) ready to show. */
    interface OnReady : (Boolean) -> Unit

    /** The ad as a whole (its end card) was tapped. */
    interface OnEndCard : () -> Unit

    /** The view failed: the error and its code. */
    interface OnError : (NativeAdError, Int) -> Unit
}
