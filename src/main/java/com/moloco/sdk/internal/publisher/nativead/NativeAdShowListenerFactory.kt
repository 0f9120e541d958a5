/*
 * Wraps a VAST show listener so it can be passed where a native ad show listener is expected.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal class NativeAdShowListenerFactory : (VastAdShowListener) -> NativeAdShowListener {
    override fun invoke(listener: VastAdShowListener): NativeAdShowListener = ShowListenerDelegate(listener)

    companion object {
        // The factory holds no state, so this one instance serves all callers.
        val showListenerFactory = NativeAdShowListenerFactory()
    }
}
