package com.unity3d.services.core.webview.bridge

/** Stand-in for the Unity Ads SDK's IEventSender (an ad service, not rebuilt): what the vendored service providers create or resolve. */
interface IEventSender
