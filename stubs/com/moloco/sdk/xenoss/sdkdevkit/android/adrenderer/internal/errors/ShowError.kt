package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

/** Stand-in for the Moloco SDK's ad show error: why an ad could not be shown. */
data class ShowError(val reason: String)
