/*
 * Hands out SharedInstances.webViewEventSender instead of constructing anything, so each invoke
 * reads that shared field's current value.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.core.webview.bridge.SharedInstances

internal object WebViewEventSenderFactory : () -> IEventSender {
    override fun invoke(): IEventSender = SharedInstances.webViewEventSender
}
