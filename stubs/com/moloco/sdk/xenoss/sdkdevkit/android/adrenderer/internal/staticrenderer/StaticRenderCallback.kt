package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer

/** Stand-in for the Moloco SDK's static ad render callback. */
typealias StaticRenderCallback = () -> Unit
