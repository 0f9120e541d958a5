package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

/** Stand-in for the Moloco SDK's native ad view errors (the ones the vendored code reports). */
enum class NativeAdError {
    NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
}
