/*
 * d is read-only and r is writable, so the dispatcher can replace the stored source but never the
 * reader.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer

import datasource.DataSource

/**
 * The target of CallbackDispatcher's data source branch: the video loader whose [d] each new source
 * reads and which keeps the last made source in [r]. Nothing in the tree makes one.
 */
interface e {
    val d: Any?
    var r: DataSource?
}
