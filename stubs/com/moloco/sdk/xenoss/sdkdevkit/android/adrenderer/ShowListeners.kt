package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.ShowError

/** Stand-in for the Moloco SDK's VAST ad show listener. */
interface VastAdShowListener {
    fun onAdShown()

    fun onShowError(internalShowError: ShowError)

    fun onVisibilityChanged(visible: Boolean)
}

/** Stand-in for the Moloco SDK's native ad show listener (the same callbacks). */
interface NativeAdShowListener {
    fun onAdShown()

    fun onShowError(internalShowError: ShowError)

    fun onVisibilityChanged(visible: Boolean)
}
