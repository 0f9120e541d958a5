/*
 * Builds media playback components on first read. It resolves a media config from the config
 * service and then feeds that config into both the stream handler and the renderer.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.android_context.ApplicationContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaConfigDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRendererImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaSourceImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStorage
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStreamErrors
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStreamHandler

internal object MediaServices {

    /**
     * Falls back to MediaConfigDefaults for values the config service does not supply.
     */
    val mediaConfig: MediaConfig by lazy {
        ConfigServices.configService.getConfig(
            MediaConfig::class.java,
            MediaConfigDefaults
        )
    }

    /**
     * Callers see this renderer only through the MediaStreamErrors type, even though a
     * MediaRendererImpl is built.
     */
    val mediaRenderer: MediaStreamErrors by lazy {
        // The handler and the media source below receive the same file service, error reporter and
        // HTTP client, since each is a lazy singleton.
        val mediaStreamHandler = MediaStreamHandler(
            mediaConfig = mediaConfig,
            fileService = AndroidServices.fileService,
            errorReporter = CoreServices.errorReporter,
            httpClient = ServiceLocator.httpClient
        )
        // MediaStorage gets its own ApplicationContext() wrapper rather than one shared with the
        // other services.
        MediaRendererImpl(
            mediaConfig = mediaConfig,
            mediaSource = MediaSourceImpl(
                AndroidServices.fileService,
                CoreServices.errorReporter,
                ServiceLocator.httpClient
            ),
            mediaStreamHandler = mediaStreamHandler,
            mediaStorage = MediaStorage(ApplicationContext())
        )
    }
}
