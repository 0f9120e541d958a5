package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

/** Stand-in for the Moloco SDK's web view ad settings (passed through by the vendored renderers). */
open class AdWebViewConfig
