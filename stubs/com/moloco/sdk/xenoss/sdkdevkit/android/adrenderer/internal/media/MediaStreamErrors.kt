package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

/** Stand-in for the Moloco SDK's media stream errors. */
sealed class MediaStreamErrors {
    /** Errors of a media download. */
    sealed class Download : MediaStreamErrors() {
        /** A download that failed, with why. */
        data class DownloadFailure(val reason: String) : Download()
    }
}
