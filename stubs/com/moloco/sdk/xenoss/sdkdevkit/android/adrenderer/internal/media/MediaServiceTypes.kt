package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import android.content.Context
import com.moloco.sdk.internal.error.ErrorReporter
import com.moloco.sdk.internal.services.FileService
import io.ktor.client.HttpClient

/*
 * Stand-ins for the Moloco SDK's media pieces as the vendored service locator builds them:
 * holders of what they are given (no media is fetched here).
 */

data class MediaConfig(val chunkSize: Int, val maxStreams: Int)

val MediaConfigDefaults = MediaConfig(chunkSize = 512 * 1024, maxStreams = 2)

class MediaStorage(val context: Context)

class MediaSourceImpl(val fileService: FileService, val errorReporter: ErrorReporter, val httpClient: Lazy<HttpClient>)

class MediaStreamHandler(
    val mediaConfig: MediaConfig,
    val fileService: FileService,
    val errorReporter: ErrorReporter,
    val httpClient: Lazy<HttpClient>,
)

class MediaRendererImpl(
    val mediaConfig: MediaConfig,
    val mediaSource: MediaSourceImpl,
    val mediaStreamHandler: MediaStreamHandler,
    val mediaStorage: MediaStorage,
) : MediaStreamErrors()
