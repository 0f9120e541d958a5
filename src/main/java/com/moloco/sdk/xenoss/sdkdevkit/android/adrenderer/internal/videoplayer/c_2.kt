package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer

import datasource.DataSource

/** The video player's source of [url], read through its loader's [reader]. */
class c_2(val url: String, val reader: Any?) : DataSource
