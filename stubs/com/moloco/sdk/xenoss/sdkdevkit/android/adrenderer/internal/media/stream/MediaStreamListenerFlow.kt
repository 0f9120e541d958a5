package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import java.io.File

/** Stand-in for the Moloco SDK's media download listener: the callbacks a collector sets while it listens. */
class MediaStreamListenerFlow {
    var onProgress: ((File, StreamStatus.Progress) -> Unit)? = null
    var onComplete: ((StreamStatus) -> Unit)? = null
    var onFailure: ((StreamStatus) -> Unit)? = null
}
