package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid

/** Stand-in for the Moloco SDK's MRAID bridge of an ad's web view; only handed on here. */
class MraidBridge
