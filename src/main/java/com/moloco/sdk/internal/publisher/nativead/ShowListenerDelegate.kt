/*
 * Adapts a VastAdShowListener to the native ad show listener interface by forwarding each callback
 * unchanged to the wrapped listener.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.ShowError

/**
 * Implements both interfaces, so the same wrapper can also be passed where a VAST listener is
 * needed.
 */
internal class ShowListenerDelegate(
    private val delegate: VastAdShowListener
) : NativeAdShowListener, VastAdShowListener {

    override fun onAdShown() = delegate.onAdShown()

    override fun onShowError(internalShowError: ShowError) = delegate.onShowError(internalShowError)

    override fun onVisibilityChanged(visible: Boolean) = delegate.onVisibilityChanged(visible)
}
