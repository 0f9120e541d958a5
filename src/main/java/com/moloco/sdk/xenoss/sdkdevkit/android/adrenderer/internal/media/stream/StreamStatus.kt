/*
 * Models what a media download stream reports: progress with its file and byte counts, completion
 * with the file, or a download failure.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStreamErrors
import java.io.File

sealed class StreamStatus {
    data class Progress(
        val bytesDownloaded: Long,
        val totalBytes: Long,
    )

    data class InProgress(val file: File, val progress: Progress) : StreamStatus()

    data class Complete(val file: File) : StreamStatus()

    data class Failure(val failure: MediaStreamErrors.Download.DownloadFailure) : StreamStatus()
}
