package com.unity3d.services.core.webview.bridge

/** Stand-in for the Unity Ads SDK's shared instances: the web view's event sender (no web view runs here). */
object SharedInstances {
    val webViewEventSender: IEventSender = object : IEventSender {}
}
