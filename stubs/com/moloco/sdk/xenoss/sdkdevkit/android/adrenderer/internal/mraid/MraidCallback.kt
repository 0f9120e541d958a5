package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

/** Stand-in for the Moloco SDK's MRAID callback. */
typealias MraidCallback = () -> Unit
